/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

public class Scene extends Entity {
	private Background mBackground;

	public void setBackground(final Background pBackground) {
		// Only stored; AndEngine's Scene draws it behind its children.
		this.mBackground = pBackground;
	}
}
