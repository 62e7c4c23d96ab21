/*
 * Flow outcome that always lets the flow continue and carries no other data.
 */
package com.dornevo.investor.profile

class ContinueFlowResult : FlowResult(true)
