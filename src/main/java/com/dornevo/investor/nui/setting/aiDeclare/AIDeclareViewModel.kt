/*
 * Works out which AI declaration state to show from the member record in UserSessionRepository,
 * and formats the two dates the screen prints. Each call reads the user again, so results follow
 * the repository's current entity. Dates that are missing, unparseable or unformattable come back
 * as "--".
 */
package com.dornevo.investor.nui.setting.aiDeclare

import com.dornevo.investor.model.InvestorCategory
import com.dornevo.investor.model.Member
import com.dornevo.investor.model.EntityContact as MemberChangeRequest
import com.dornevo.investor.model.ProcessStatus
import com.dornevo.investor.model.TierType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.aiDeclare.data.AIDeclareData
import com.dornevo.investor.repository.UserSessionRepository
import com.dornevo.investor.util.formatDate
import com.dornevo.investor.util.apiDateToDate as parseDate
import java.util.Date

class AIDeclareViewModel(override val repo: UserSessionRepository) :
    BaseViewModel<AIDeclareData>(repo) {

    enum class Status {
        STATUS_OPT_IN,
        STATUS_OPT_IN_PROCESSING,
        STATUS_OPT_OUT,
        STATUS_OPT_OUT_WAITING
    }


    /**
     * Null unless the member's tier kind is TYPE_AI. Accredited members always get STATUS_OPT_OUT,
     * retail members are decided from their change request, and any other category stays null.
     */
    fun getStatus(): Status? {
        var status: Status? = null

        val user: Member = repo.getUserEntity()
        if (user.memberEntityType?.kind == TierType.TYPE_AI
            && user.entity == InvestorCategory.CODE_RETAIL
        ) {
            status = getStatusForRetail(user)
        } else if (user.memberEntityType?.kind == TierType.TYPE_AI
            && user.entity == InvestorCategory.CODE_ACCREDITED
        ) {
            status = Status.STATUS_OPT_OUT
        }
        return status
    }

    private fun getStatusForRetail(user: Member): Status? {
        var status: Status? = null

        // A retail member with no change request at all can declare.
        val changeRequest: MemberChangeRequest = user.memberChangeRequests ?: return Status.STATUS_OPT_IN

        if (changeRequest.entity?.from.isNullOrEmpty()// 沒有申請 entity 的異動申請，直接視為可申報自扣狀態
            || (changeRequest.entity?.getFromType() == InvestorCategory.CODE_RETAIL && changeRequest.entity?.getStatusCode() == ProcessStatus.STATUS_FAIL) // OR entity 為 retail 且異動申請卻只到 failed 狀態，代表可以重新申請
        ) {
            status = Status.STATUS_OPT_IN
        } else if ((changeRequest.entity?.getFromType() == InvestorCategory.CODE_RETAIL && changeRequest.entity?.getStatusCode() == ProcessStatus.STATUS_INIT)//審核中
            || (changeRequest.entity?.getFromType() == InvestorCategory.CODE_RETAIL && changeRequest.entity?.getStatusCode() == ProcessStatus.STATUS_PROCESSING) //處理中
        ) {
            status = Status.STATUS_OPT_IN_PROCESSING
        } else if (changeRequest.entity?.getFromType() == InvestorCategory.CODE_ACCREDITED) {
            // from 為 accredited：nextRequestAt 尚未到達前為等待狀態
            val nextRequestDate: Date =
                changeRequest.entity!!.nextRequestAt?.let { it.parseDate() } ?: Date()
            // A missing or unparseable nextRequestAt falls back to now, which is not later than
            // the Date() taken here, so it yields STATUS_OPT_IN; a nextRequestAt one day ahead
            // gives STATUS_OPT_OUT_WAITING.
            if (nextRequestDate.time > Date().time) status =
                Status.STATUS_OPT_OUT_WAITING else status = Status.STATUS_OPT_IN
        }

        // Stays null when from is set but matches none of the branches, for example a retail
        // request whose status code is not fail, init or processing.
        return status
    }

    /**
     * Formats the change request's requestedAt for the opt-out panel.
     */
    fun getOptOutTime(): String {
        var result: String = "--"
        val user: Member =
            repo.getUserEntity()
        val changeRequest: MemberChangeRequest = user.memberChangeRequests ?: return result

        changeRequest.entity?.requestedAt?.apply{
            val date = this.parseDate()
            if (date!=null){
                formatDate(date)?.let{
                    result = it
                }
            }
        }
        return result
    }

    /**
     * Works like getOptOutTime but reads nextRequestAt, the date that ends the waiting state.
     */
    fun getOptInTime(): String {
        var result: String = "--"
        val user: Member =
            repo.getUserEntity()
        val changeRequest: MemberChangeRequest = user.memberChangeRequests ?: return result
        changeRequest.entity?.nextRequestAt?.apply{
            val date = this.parseDate()
            if (date!=null){
                formatDate(date)?.let{
                    result = it
                }
            }
        }
        return result
    }
}
