package unnamed;

/** The outcome of an operation; {@link ErrorResult} stands for its failure. */
public abstract class OperationResult {
}
