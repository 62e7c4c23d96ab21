/*
 * Lists the document kinds the app handles, pairing each with a string code plus two asset names:
 * an icon file and a file name. Each constant overrides both abstract properties in its own body,
 * and a companion lookup turns a stored name back into a constant.
 */
package com.dornevo.investor.model

enum class DocumentType(val code: String) {
    INVESTMENT_ACCOUNT_STATEMENT("INVESTMENT_ACCOUNT_STATEMENT") {
        override val iconFile: String
            get() = "statement.png"

        override val fileName: String
            get() = "investment_account_statement.png"
    },

    PAYSLIP("PAYSLIP") {
        override val iconFile: String
            get() = "payslip.png"

        override val fileName: String
            get() = "payslip.png"
    },

    NOA("NOA") {
        override val iconFile: String
            get() = "noa.png"

        override val fileName: String
            get() = "noa.png"
    },

    TITLE_DEED_OF_PROPERTY("TITLE_DEED_OF_PROPERTY") {
        override val iconFile: String
            get() = "property.png"

        override val fileName: String
            get() = "title_deed_of_property.png"

    },

    /**
     * Uses the same statement.png icon as INVESTMENT_ACCOUNT_STATEMENT, so only fileName tells
     * these two constants apart.
     */
    BANK_STATEMENT("BANK_STATEMENT") {
        override val iconFile: String
            get() = "statement.png"

        override val fileName: String
            get() = "bank_statement.png"
    },
    
    NPWP("NPWP") {
        override val iconFile: String
            get() = "npwp.png"

        override val fileName: String
            get() = "npwp.png"
    },

    NRIC_FRONT("NRIC_FRONT"){
        override val iconFile: String
            get() = "nric_front.png"
        override val fileName: String
            get() = "nric_front.png"
    },

    NRIC_BACK("NRIC_BACK"){
        override val iconFile: String
            get() = "nric_back.png"
        override val fileName: String
            get() = "nric_back.png"
    },

    PASSPORT("PASSPORT") {
        override val iconFile: String
            get() = "passport.png"

        override val fileName: String
            get() = "passport.png"
    },

    PORA("PORA") {
        override val iconFile: String
            get() = "pora.png"

        override val fileName: String
            get() = "pora.png"
    },

    /**
     * The only constant whose code differs from its name: the code is "SELFIE_WITH_ID" while the
     * name is SELFIE, so fromName("SELFIE_WITH_ID") finds no match and returns NPWP.
     */
    SELFIE("SELFIE_WITH_ID"){
        override val iconFile: String
            get() = "selfie.png"
        override val fileName: String
            get() = "selfie.png"
    },

    KTP("KTP") {
        override val iconFile: String
            get() = "ktp.png"
        override val fileName: String
            get() = "ktp.png"
    },

    NPWP_PASANGAN("NPWP_PASANGAN") {
        override val iconFile: String
            get() = "npwp_pasangan.png"
        override val fileName: String
            get() = "npwp_pasangan.png"
    },

    NPWP_ORANG_TUA("NPWP_ORANG_TUA") {
        override val iconFile: String
            get() = "npwp_orang_tua.png"
        override val fileName: String
            get() = "npwp_orang_tua.png"
    };




    /**
     * Every constant must override both properties; a new constant without them does not compile.
     */
    abstract val iconFile: String
    abstract val fileName: String

    companion object Lookup {
        // Matches on the enum constant name; unknown or null names fall back to NPWP.
        fun fromName(s: String?): DocumentType {
           // values() builds a fresh array on each call and the scan is linear, taking the first
           // constant whose name equals s; a null s equals no name.
           return values().firstOrNull {
                it.name == s
            } ?: NPWP
        }
    }
}
