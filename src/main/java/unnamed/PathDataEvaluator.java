package unnamed;

import androidx.core.graphics.PathParser;
import androidx.core.graphics.PathParser.PathDataNode;

import android.animation.TypeEvaluator;

/**
 * Morphs between two compatible path data arrays, writing every frame into one reused array.
 */
public class PathDataEvaluator implements TypeEvaluator<PathDataNode[]> {
    /**
     * 当前路径信息.
     */
    public PathDataNode[] currentPath;

    public PathDataEvaluator() {
    }

    @Override
    public PathDataNode[] evaluate(float fraction, PathDataNode[] startPathData, PathDataNode[] endPathData) {
        if (!PathParser.canMorph(startPathData, endPathData)) {
            throw new IllegalArgumentException("Can't interpolate between" +
                    " two incompatible pathData");
        }
        // The output is copied afresh only when its shape no longer matches the start. Callers get
        // the same array each frame, so a kept reference changes on later calls.
        if (!PathParser.canMorph(currentPath, startPathData)) {
            currentPath = PathParser.deepCopyNodes(startPathData);
        }
        for (int i = 0; i < startPathData.length; i++) {
            currentPath[i].interpolatePathDataNode(startPathData[i], endPathData[i], fraction);
        }
        return currentPath;
    }
}
