// Stands in for the identity service (sign-in): accounts in memory, a one-time code per request
// (printed to the log), registration by phone and log-in by password or code. Accounts with a
// username and a password and no phone are named when it starts (-Dstandin.accounts). Paths are
// matched by their ending, so the configured register and login hosts may carry any path prefix.
package stubs.server

import org.json.JSONObject
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class IdentityStandIn(private val log: (String) -> Unit, usernameAccounts: String = "") {
    private class Account(val accountId: String, val phone: String, var displayName: String, var publicKey: String) {
        var password = ""
    }

    private val accounts = ConcurrentHashMap<String, Account>()
    // Pending one-time codes, keyed by phone (registration) or accountId (log-in).
    private val codes = ConcurrentHashMap<String, String>()
    private val random = SecureRandom()

    init {
        // Accounts named by a username with a password and no phone: "name:password,name:password".
        for (entry in usernameAccounts.split(',').map { it.trim() }.filter { ':' in it }) {
            val account = Account(UUID.randomUUID().toString(), "", entry.substringBefore(':'), "")
            account.password = entry.substringAfter(':')
            accounts[account.accountId] = account
        }
    }

    @Volatile
    var lastCode = ""
        private set

    /** Gives the account found by [username] a password, so that its log-in takes the password step. */
    fun setPassword(username: String, password: String) {
        find(username)!!.password = password
    }

    fun handle(request: Request): Reply {
        if (request.method != "POST") return error(405, "Only POST is served here")
        val body = request.json()
        val path = request.path
        return when {
            path.endsWith("/new/phone/confirm") -> confirmPhone(body)
            path.endsWith("/new/phone/") || path.endsWith("/new/phone") -> sendPhoneCode(body.optString("phone"))
            path.endsWith("/otp/confirm") -> confirmLogin(body)
            path.endsWith("/method") -> method(body.optString("username"))
            path.endsWith("/password") -> password(body)
            path.endsWith("/otp") -> find(body.optString("username"))?.let { issue(it.accountId) } ?: unknown()
            else -> error(404, "Nothing is served at $path")
        }
    }

    private fun sendPhoneCode(phone: String): Reply =
        if (phone.isEmpty()) error(400, "A phone number is required") else issue(phone)

    private fun confirmPhone(body: JSONObject): Reply {
        val phone = body.optString("phone")
        if (phone.isEmpty() || codes[phone] != body.optString("otp")) return error(401, "That code is not valid")
        codes.remove(phone)
        val account = accounts.values.firstOrNull { it.phone == phone }
            ?: Account(UUID.randomUUID().toString(), phone, "", "").also { accounts[it.accountId] = it }
        account.displayName = body.optString("displayName")
        account.publicKey = body.optString("publicKey")
        return session(account)
    }

    /**
     * An account with a password answers the password method; any other the code method, whose code
     * is issued when the app asks for it at /otp.
     */
    private fun method(username: String): Reply {
        val account = find(username) ?: return unknown()
        return Reply(200, JSONObject().put("method", if (account.password.isNotEmpty()) "password" else "otp").toString())
    }

    private fun password(body: JSONObject): Reply {
        val account = find(body.optString("username")) ?: return unknown()
        if (account.password.isEmpty() || account.password != body.optString("password")) {
            return error(401, "Wrong password")
        }
        account.publicKey = body.optString("publicKey")
        return session(account)
    }

    private fun confirmLogin(body: JSONObject): Reply {
        val account = find(body.optString("username")) ?: return unknown()
        if (codes[account.accountId] != body.optString("otp")) return error(401, "That code is not valid")
        codes.remove(account.accountId)
        account.publicKey = body.optString("publicKey")
        return session(account)
    }

    /** A username is an account's phone, its accountId or its display name. */
    private fun find(username: String): Account? {
        val name = username.trim()
        if (name.isEmpty()) return null
        return accounts.values.firstOrNull {
            it.phone == name || it.accountId == name || it.displayName.equals(name, ignoreCase = true)
        }
    }

    private fun issue(key: String): Reply {
        val code = (100000 + random.nextInt(900000)).toString()
        codes[key] = code
        lastCode = code
        log("one-time code for $key: $code")
        return Reply(200, JSONObject().put("status", "otp_sent").toString())
    }

    private fun session(account: Account): Reply = Reply(
        200,
        JSONObject()
            .put("accountId", account.accountId)
            .put("session", UUID.randomUUID().toString())
            .put("displayName", account.displayName)
            .put("phone", account.phone)
            .toString(),
    )

    private fun unknown() = error(404, "No account matches that sign-in")

    private fun error(status: Int, message: String) = Reply(status, JSONObject().put("error", message).toString())
}
