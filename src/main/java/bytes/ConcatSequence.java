/*
 * Joins two byte sequences as one rope node that shares both halves without copying them. Its size
 * and depth are fixed when it is built, and balance compares its length with a Fibonacci threshold
 * for its depth.
 */
package bytes;

/**
 * A rope node: left followed by right, without copying either.
 */
public final class ConcatSequence extends ByteSequence {
    /** Minimum length of a balanced rope of each depth (Fibonacci numbers), ending at Integer.MAX_VALUE. */
    public static final int[] lengthThresholds;

    static {
        java.util.ArrayList<Integer> list = new java.util.ArrayList<>();
        int a = 1, b = 1;
        // Stops once the sum overflows to a negative int. The list runs 1, 2, 3, 5, 8..., so depth
        // 0 needs 1 byte and depth 2 needs 3.
        while (b > 0) {
            list.add(b);
            int next = a + b;
            a = b;
            b = next;
        }
        list.add(Integer.MAX_VALUE);
        lengthThresholds = new int[list.size()];
        for (int i = 0; i < lengthThresholds.length; i++) {
            lengthThresholds[i] = list.get(i);
        }
    }

    public final ByteSequence left;
    public final ByteSequence right;
    public final int totalLength;
    private final int depth;

    public ConcatSequence(ByteSequence left, ByteSequence right) {
        // Holds no flat array of its own; size and toByteArray are overridden to work from the
        // children.
        super(null);
        this.left = left;
        this.right = right;
        this.totalLength = left.size() + right.size();
        this.depth = Math.max(depthOf(left), depthOf(right)) + 1;
    }

    private static int depthOf(ByteSequence s) {
        return s instanceof ConcatSequence ? ((ConcatSequence) s).depth : 0;
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public boolean isBalanced() {
        // For example, a depth-1 node joining two 1-byte leaves has length 2 against a threshold
        // of 2, so it counts as balanced.
        return totalLength >= lengthThresholds[depth];
    }

    @Override
    public byte[] toByteArray() {
        byte[] out = new byte[totalLength];
        byte[] l = left.toByteArray();
        System.arraycopy(l, 0, out, 0, l.length);
        // Flattens by recursion: the right bytes land right after the left ones.
        System.arraycopy(right.toByteArray(), 0, out, l.length, right.size());
        return out;
    }
}
