package com.dornevo.investor.network.response

/** For responses where there is no payload. */
class BareResponse : BaseResponse()
