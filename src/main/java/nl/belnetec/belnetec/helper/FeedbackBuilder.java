package nl.belnetec.belnetec.helper;

import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.model.Feedback;

/**
 * Static cursor over one questionnaire. currentPosition is shared by all callers;
 * DialogHelper.showEventReviewDialog sets it back to 0 when a review starts.
 */
public class FeedbackBuilder {
    private static List<Feedback> feedback;

    public static int currentPosition = 0;

    /**
     * A null array keeps the previous list. Arrays.asList is fixed-size and writes through to the
     * given array.
     */
    public static void createNewFeedbackInstance(Feedback[] feedback) {
        if (feedback != null) {
            FeedbackBuilder.feedback = Arrays.asList(feedback);
        }
    }

    private static boolean hasMoreItems() {
        return FeedbackBuilder.feedback.size() > currentPosition;
    }

    /**
     * Advances first, so it returns the question after the current one, or null past the end.
     */
    public static Feedback getNextFeedback() {
        currentPosition++;
        if (hasMoreItems()) {
            return FeedbackBuilder.feedback.get(currentPosition);
        }
        return null;
    }

    public static List<Feedback> getFeedbackObject() {
        return feedback;
    }
}
