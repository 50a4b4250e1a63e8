package com.privenex.office.uxcontrol.uiunit;

/**
 * Enumerations of the UI units.
 */
public class UiEnum {
    /** The command a UI unit runs. */
    public enum EUnitCommand {
        eUC_None,
        eUC_FileCloudCopy
    }

    /** The look of a UI unit: a dialog with one button. */
    public enum EUnitStyle {
        eUS_Dialog1Button
    }
}
