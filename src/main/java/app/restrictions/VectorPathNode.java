package app.restrictions;

public class VectorPathNode {
    public String name;
    public PathSegment[] pathData;

    public VectorPathNode() {
    }

    public VectorPathNode(VectorPathNode copy) {
        this.name = copy.name;
        // A deep copy: changing this copy's segments leaves the source path unchanged.
        this.pathData = PathParser.copyNodes(copy.pathData);
    }

    /**
     * Plain path nodes are never clip paths.
     */
    public boolean isClipPath() {
        return false;
    }
}
