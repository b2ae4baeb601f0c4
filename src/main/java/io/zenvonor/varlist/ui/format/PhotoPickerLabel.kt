package io.zenvonor.varlist.ui.format

class PhotoPickerLabel {
    /**
     * With a photo shown the button changes it; without one it adds one.
     */
    fun label(previewRef: String?, addLabel: String, changeLabel: String): String =
        if (previewRef == null) addLabel else changeLabel
}
