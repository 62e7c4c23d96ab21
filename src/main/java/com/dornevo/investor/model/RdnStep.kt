/*
 * Steps of the RDN flow, each with a numeric code and a zero-based position from getStepIndex.
 * findByCode turns a stored code back into a step. Codes do not follow position order:
 * STEP_RDN_OTP has code 27 at index 2, and STEP_RDN_BANK has code 28 at index 15.
 */
package com.dornevo.investor.model

enum class RdnStep constructor(val code: Int) {

    /**
     * Code -1 lies outside the positive codes of the form steps, so findByCode returns this step
     * only for -1.
     */
    STEP_RDN_START(-1) {
        override fun getStepIndex(): Int {
            return 0
        }
    },

    STEP_RDN_PERSONAL(14) {
        override fun getStepIndex(): Int {
            return 1
        }
    },

    STEP_RDN_OTP(27) {
        override fun getStepIndex(): Int {
            return 2
        }
    },

    STEP_RDN_IDENTITY(15) {
        override fun getStepIndex(): Int {
            return 3
        }
    },

    STEP_RDN_RESIDENTIAL_ONE(16) {
        override fun getStepIndex(): Int {
            return 4
        }
    },

    STEP_RDN_RESIDENTIAL_TWO(17) {
        override fun getStepIndex(): Int {
            return 5
        }
    },

    STEP_RDN_EMERGENCY_CONTACT(18) {
        override fun getStepIndex(): Int {
            return 6
        }
    },

    STEP_RDN_EMERGENCY_CONTACT_COUNTRY(19) {
        override fun getStepIndex(): Int {
            return 7
        }
    },

    STEP_RDN_EMERGENCY_CONTACT_ADDRESS(20) {
        override fun getStepIndex(): Int {
            return 8
        }
    },

    STEP_RDN_WEALTH_INFO_ONE(21) {
        override fun getStepIndex(): Int {
            return 9
        }
    },

    STEP_RDN_WEALTH_INFO_TWO(22) {
        override fun getStepIndex(): Int {
            return 10
        }
    },

    STEP_RDN_TAX_ONE(23) {
        override fun getStepIndex(): Int {
            return 11
        }
    },

    STEP_RDN_TAX_TWO(24) {
        override fun getStepIndex(): Int {
            return 12
        }
    },

    STEP_RDN_COMPANY_COUNTRY(25) {
        override fun getStepIndex(): Int {
            return 13
        }
    },

    STEP_RDN_COMPANY_ADDRESS(26) {
        override fun getStepIndex(): Int {
            return 14
        }
    },

    STEP_RDN_BANK(28) {
        override fun getStepIndex(): Int {
            return 15
        }
    },

    STEP_RDN_RDA(29) {
        override fun getStepIndex(): Int {
            return 16
        }
    },

    STEP_RDN_UPLOAD_DOC(30) {
        override fun getStepIndex(): Int {
            return 17
        }
    },

    /**
     * Code -2 is used by no other step, and index 18 is the highest, making this the last
     * position.
     */
    STEP_RDN_COMPLETED(-2) {
        override fun getStepIndex(): Int {
            return 18
        }
    };

    /**
     * Each constant returns a distinct value from 0 to 18 that currently equals its declaration
     * order. It is hard-coded per constant, so reordering constants does not change it.
     */
    abstract fun getStepIndex(): Int

    companion object {

        /**
         * Fixed numbers not derived from the constants: 13 when isLastStepForm3 is true, otherwise
         * 17.
         */
        fun stepCount(isLastStepForm3: Boolean): Int {
            return if (isLastStepForm3) 14 - 1 else 18 - 1
        }

        /**
         * Linear search over the constants by code. findByCode(27) gives STEP_RDN_OTP, while null
         * or an unknown code such as 99 gives STEP_RDN_PERSONAL, not STEP_RDN_START.
         */
        fun findByCode(type: Int?): RdnStep {
            RdnStep.values().forEach { RdnStep ->
                if (type == RdnStep.code) {
                    return RdnStep
                }
            }
            return STEP_RDN_PERSONAL
        }
    }
}
