/*
 * Subclass of the material file picker activity that adds no behavior of its own.
 */
package com.dornevo.investor.nui.hall.selectFile

import com.nbsp.materialfilepicker.ui.FilePickerActivity

class SelectFileActivity: FilePickerActivity()
