/*
 * Response type that adds no fields to BaseResponse.
 */
package com.dornevo.investor.network.response

class EmptyResponse2 : BaseResponse()
