package qlocker.common.passcode;

import android.widget.TextView;

/**
 * The digits typed so far, shown as one filled dot each and one empty dot for each still missing.
 */
public final class PasscodeInput {
    private final StringBuilder mDigits = new StringBuilder();
    private final TextView mIndicator;
    private int mLength;

    PasscodeInput(TextView indicator) {
        mIndicator = indicator;
    }

    /**
     * The number of digits a complete entry has. Digits past it are dropped.
     */
    public void setLength(int length) {
        mLength = length;
        if (mDigits.length() > length) {
            mDigits.setLength(length);
        }
        show();
    }

    int length() {
        return mLength;
    }

    /**
     * Returns true when the entry is complete.
     */
    boolean append(String digit) {
        mDigits.append(digit);
        show();
        return mDigits.length() >= mLength;
    }

    void delete() {
        if (mDigits.length() > 0) {
            mDigits.setLength(mDigits.length() - 1);
        }
        show();
    }

    /**
     * Returns the entry and clears it.
     */
    String take() {
        String password = mDigits.toString();
        mDigits.setLength(0);
        show();
        return password;
    }

    private void show() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mLength; i++) {
            dots.append(i < mDigits.length() ? '\u25CF' : '\u25CB');
        }
        mIndicator.setText(dots);
    }
}
