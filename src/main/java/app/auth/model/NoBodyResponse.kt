/*
 * Response with only the inherited status and message fields.
 */
package app.auth.model

class NoBodyResponse : BaseResponse()
