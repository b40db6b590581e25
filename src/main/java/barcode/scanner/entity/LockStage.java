/*
 * Each stage fixes at construction whether pattern input stays enabled; FirstChoiceValid and
 * ChoiceConfirmed turn it off.
 */
package barcode.scanner.entity;

/**
 * 图案锁进入阶段
 */
public enum LockStage {
    Introduction(true),
    ChoiceTooShort(true),
    FirstChoiceValid(false),
    NeedToConfirm(true),
    ConfirmWrong(true),
    ChoiceConfirmed(false);

    LockStage(boolean patternEnabled) {
        this.patternEnabled = patternEnabled;
    }

    public final boolean patternEnabled;
}
