/*
 * Builds a push-token body from the account id, this install's stored device id and the token,
 * then publishes it to the endpoints under "/v1/push-tokens".
 */
package io.zenvonor.varlist.core

import io.zenvonor.varlist.identity.InstallIdentityStore

class PostPushToken(
    private val publishToEndpoints: PublishToEndpoints,
    private val buildPushTokenBody: BuildPushTokenBody,
    private val installIdentityStore: InstallIdentityStore,
) {
    suspend fun post(
        endpoints: List<TransportEndpoint>,
        accountId: String,
        token: String,
    ) {
        val body = buildPushTokenBody.build(accountId, installIdentityStore.deviceId(), token)
        publishToEndpoints.publish(endpoints, "/v1/push-tokens", body)
    }
}
