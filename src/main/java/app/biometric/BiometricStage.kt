/*
 * Lists the three biometric prompt situations. Each supplies string resource ids for the prompt's
 * title, subtitle and negative button, and BiometricAuthenticator resolves them when it builds the
 * prompt.
 */
package app.biometric

import app.component.R.string as StringResources

enum class BiometricStage {
    EXISTING_BIOMETRIC {
        override val titleRes: Int
            get() = StringResources.lbl_biometric_login
        override val subtitleRes: Int
            get() = StringResources.lbl_biometric_action_to_login
        override val negativeButtonRes: Int
            get() = StringResources.btn_biometric_login_with_password
    },
    REGISTER_NEW_BIOMETRIC {
        override val titleRes: Int
            get() = StringResources.lbl_enable_biometric
        override val subtitleRes: Int
            get() = StringResources.lbl_biometric_action_to_enable
        override val negativeButtonRes: Int
            get() = StringResources.btn_biometric_skip_setup
    },
    /**
     * This shares its texts with REGISTER_NEW_BIOMETRIC, so only the enum constant passed back to
     * listeners tells the two apart.
     */
    UPDATE_EXISTING_BIOMETRIC {
        override val titleRes: Int
            get() = StringResources.lbl_enable_biometric
        override val subtitleRes: Int
            get() = StringResources.lbl_biometric_action_to_enable
        override val negativeButtonRes: Int
            get() = StringResources.btn_biometric_skip_setup
    };

    /**
     * Each constant overrides these with getters that return resource ids, not resolved strings.
     */
    abstract val titleRes: Int
    abstract val subtitleRes: Int
    abstract val negativeButtonRes: Int
}
