package descriptors;

public enum CallableMemberKind {
    DECLARATION,
    // inherited and not declared again: its source is that of the member it overrides
    FAKE_OVERRIDE
}
