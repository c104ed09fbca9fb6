package unnamed;

/**
 * Tag that the StateTransform constructors take. It carries nothing and is not kept.
 */
public final class TransformAccess {
}
