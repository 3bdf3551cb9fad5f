package unnamed;

// The model one segmentation run uses.
public class SegmentationSession {
    /**
     * This field is null until assigned; nothing in this class sets it.
     */
    public TensorInference inference;
}
