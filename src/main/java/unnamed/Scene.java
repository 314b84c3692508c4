/*
 * Records which Scene is current for a root view by storing it in that view's tag. A scene's exit
 * action runs only while that scene is still the current one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.brirora.R;

public class Scene {
    public ViewGroup sceneRoot;
    public Runnable exitAction;


    public static Scene getCurrentScene(View view) {
        return (Scene) view.getTag(R.id.transition_current_scene);
    }

    public static void setCurrentScene(View view, Scene scene) {
        view.setTag(R.id.transition_current_scene, scene);
    }

    /**
     * Exit the current Scene.
     */
    public void exit() {
        // The check uses identity, so once another scene has been set on the root, exit does
        // nothing.
        if (getCurrentScene(sceneRoot) == this && exitAction != null) {
            exitAction.run();
        }
    }
}
