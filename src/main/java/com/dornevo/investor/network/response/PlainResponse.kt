/*
 * Another payload-free response that relies only on the inherited envelope.
 */
package com.dornevo.investor.network.response

class PlainResponse : BaseResponse()
