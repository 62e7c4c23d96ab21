/*
 * Response with no payload, so only the inherited envelope fields apply.
 */
package com.dornevo.investor.network.response

class EmptyResponse : BaseResponse()
