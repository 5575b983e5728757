// Stand-in for the Doraemon animation data (animation.composition) of Tencent's UI library: the
// animation files themselves are not in the app, so a composition only holds its name.
package animation.composition;

public class AnimationComposition {
    public String name;
}
