package unnamed;

/**
 * One call of a transform over its state. StateTransform and StateTransform2 implement it.
 */
public interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
