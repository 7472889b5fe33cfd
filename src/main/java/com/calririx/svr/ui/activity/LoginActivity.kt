/*
 * Signs the user in with Google, Facebook, GitHub or anonymously through Firebase Auth, then loads
 * the user's saved settings from Firestore and opens PermissionActivity. Each provider path ends
 * in a Firebase sign-in; success runs loginFirebaseUser, and failure either shows a collision
 * toast or runs clearAllSession. The login cards start a sign-in only once userConsent is true,
 * and until then they open the consent dialog, whose answer also requests the notification
 * permission and shows the ad consent form. The remote config observer decides which provider
 * cards are visible and may open the consent dialog by itself.
 */
package com.calririx.svr.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.calririx.svr.R
import com.calririx.svr.app.AppApplication
import com.calririx.svr.app.AppException
import com.calririx.svr.app.AppState
import com.calririx.svr.constant.AppConfig
import com.calririx.svr.constant.SettingConfig
import com.calririx.svr.constant.video.CameraConfig
import com.calririx.svr.helper.AppHelper
import com.calririx.svr.helper.AppProgress
import com.calririx.svr.viewmodel.AppConfigLiveData
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.card.MaterialCardView
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson

import dialog.DialogBuilder

import java.util.ArrayList

import org.json.JSONObject

class LoginActivity : BaseActivity() {

    private lateinit var mAuth: FirebaseAuth
    private val TAG = LoginActivity::class.java.name
    /**
     * Request code that onActivityResult matches to tell the Google sign-in result apart from the
     * Facebook results it also receives.
     */
    private val RC_SIGN_IN = 123
    /**
     * Created once per activity. facebookLogin registers its callback on it, and onActivityResult
     * feeds every result into it, which is how that callback gets invoked.
     */
    private val callbackManager = CallbackManager.Factory.create()

    lateinit var card_googleLogin: MaterialCardView
    lateinit var card_facebookLogin: MaterialCardView
    lateinit var card_githubLogin: MaterialCardView
    lateinit var card_guest: MaterialCardView

    lateinit var tv_help: TextView
    lateinit var tv_privacy: TextView
    lateinit var tv_terms_of_services: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        mAuth = FirebaseAuth.getInstance()

        // findIDS must run first, because clickListener and the remote config observer both touch
        // the lateinit cards, and reading them earlier throws
        // UninitializedPropertyAccessException.
        findIDS()
        clickListener()
        listenRemoteConfig()
    }

    private fun findIDS() {

        // The !! makes a view missing from activity_login fail here at startup instead of at first
        // use.
        card_googleLogin = findViewById<MaterialCardView>(R.id.card_googleLogin)!!
        card_facebookLogin = findViewById<MaterialCardView>(R.id.card_facebookLogin)!!
        card_githubLogin = findViewById<MaterialCardView>(R.id.card_githubLogin)!!
        card_guest = findViewById<MaterialCardView>(R.id.card_guest)!!

        tv_help = findViewById<TextView>(R.id.tv_help)!!
        tv_privacy = findViewById<TextView>(R.id.tv_privacy)!!
        tv_terms_of_services = findViewById<TextView>(R.id.tv_terms_of_services)!!

    }

    /**
     * Starts false and is set true by the dialog's Consent button, by an empty CONSENT_MESSAGE or
     * by a dialog error. The four login cards check it on every click.
     */
    var userConsent = false

    private fun clickListener() {
        // Each login card goes to its provider only after consent; otherwise the click only opens
        // the consent dialog, and the user has to click the card again.
        card_googleLogin.setOnClickListener {
            if (userConsent)
                googleLogin()
            else
                showUserConsentDialog()

        }
        card_facebookLogin.setOnClickListener {
            if (userConsent)
                facebookLogin()
            else
                showUserConsentDialog()

        }
        card_githubLogin.setOnClickListener {
            if (userConsent)
                githubLogin()
            else
                showUserConsentDialog()

        }
        card_guest.setOnClickListener {
            if (userConsent)
                guestLogin()
            else
                showUserConsentDialog()
        }

        // AppConfig is read at click time, so a URL changed by a later remote config update takes
        // effect without rebinding.
        tv_help.setOnClickListener {
            AppHelper.openWebPage(this, "Help & Support", AppConfig.getInstance().SUPPORT)
        }
        tv_privacy.setOnClickListener {
            AppHelper.openWebPage(this, "Privacy Policy", AppConfig.getInstance().PRIVACY_POLICY)
        }
        tv_terms_of_services.setOnClickListener {
            AppHelper.openWebPage(
                this,
                "Terms of Service",
                AppConfig.getInstance().TERMS_CONDITION
            )
        }
    }

    private fun listenRemoteConfig() {
        // Observed with the activity as owner, so emissions arrive only while it is started and
        // observation ends on destroy. Every emission re-applies card visibility and may show the
        // consent dialog again.
        AppConfigLiveData.getInstance().getAppConfigLiveData().observe(this) { appConfig ->
            applyRemoteConfig(appConfig)
        }
    }

    fun googleLogin() {
        AppProgress.getInstance().showProgress(this)
        // requestIdToken with the web client id is what makes account.idToken available later for
        // GoogleAuthProvider.getCredential.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
                getString(R.string.web_client_id)
            ).requestEmail().build()

        val googleSignInClient = GoogleSignIn.getClient(this, gso)
        // Clears the client's cached account before the intent is launched, so the account chooser
        // is offered again.
        googleSignInClient.signOut()
        val signInIntent = googleSignInClient.signInIntent
        // The picker's result comes back through onActivityResult with RC_SIGN_IN, which either
        // hides the progress or continues to firebaseAuthWithGoogle.
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun firebaseAuthWithGoogle(idToken: String?) {

        AppProgress.getInstance().showProgress(this)

        // Only the Google ID token is used; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)

        handleFirebaseAuth(credential)
    }

    private fun facebookLogin() {

        // Drives the LoginButton from the layout in code. The callback is registered before
        // performClick launches the Facebook flow, and its result reaches the callback only
        // through callbackManager in onActivityResult.
        val loginButton = findViewById<LoginButton>(R.id.login_button)!!
        loginButton.setReadPermissions("email", "public_profile")

        loginButton.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                // Cancel and error are only logged. No progress was shown on this path, so there
                // is nothing to hide.
                override fun onCancel() {
                    Log.d(TAG, "facebook:onCancel")
                }

                override fun onError(error: FacebookException) {
                    Log.d(TAG, "facebook:onError", error)
                }

                override fun onSuccess(result: LoginResult) {
                    Log.d(TAG, "facebook:onSuccess:$result")
                    handleFacebookAccessToken(result.accessToken)
                }
            })

        loginButton.performClick()
    }

    fun guestLogin() {

        AppProgress.getInstance().showProgress(this)

        // Anonymous sign-in has no provider credential, so success goes straight to
        // loginFirebaseUser.
        mAuth.signInAnonymously()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful && task.isComplete) {
                    Log.d(TAG, "signInWithCredential:success")
                    loginFirebaseUser(mAuth)
                } else {
                    Log.w(TAG, "signInWithCredential:failure", task.exception)
                    // Only a collision whose code is
                    // ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL shows the Firebase message.
                    // Other collision codes show nothing, and every non-collision failure runs
                    // clearAllSession.
                    if (task.exception is FirebaseAuthUserCollisionException) {
                        if (((task.exception!! as FirebaseAuthUserCollisionException).errorCode
                                .equals(
                                    "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                                    ignoreCase = true
                                ))
                        ) {
                            AppHelper.showToast(
                                this,
                                ((task.exception!! as FirebaseAuthUserCollisionException).message)
                            )
                        }
                    } else {
                        clearAllSession(task.exception)
                    }
                }
            }
    }

    fun githubLogin() {

        AppProgress.getInstance().showProgress(this)

        // The GitHub OAuth provider asks for the user:email scope. Firebase opens the browser flow
        // itself, so no request code is involved here.
        val provider = OAuthProvider.newBuilder("github.com")
        // An anonymous ArrayList subclass whose init block adds one entry, so the result is a
        // one-element scope list.
        provider.scopes = object : ArrayList<String?>() {
            init {
                add("user:email")
            }
        }

        FirebaseAuth.getInstance()
            .startActivityForSignInWithProvider(this, provider.build())
            .addOnSuccessListener(
                OnSuccessListener<AuthResult?> {
                    // The credential returned by the provider flow is passed to
                    // handleFirebaseAuth, which signs in with it and runs loginFirebaseUser on
                    // success.
                    val credential = it!!.credential
                    handleFirebaseAuth(credential!!)
                })
            .addOnFailureListener(OnFailureListener {
                Log.w(TAG, "signInWithCredential:failure", it)
                // On this path a collision hides the progress directly, while any other failure
                // hides it through clearAllSession.
                if (it is FirebaseAuthUserCollisionException) {
                    if ((it.errorCode
                            .equals(
                                "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                                ignoreCase = true
                            ))
                    ) {
                        AppHelper.showToast(
                            this,
                            it.message
                        )
                    }
                    AppProgress.getInstance().hideProgress()
                } else {
                    clearAllSession(it)
                }
            })
    }

    /**
     * Shared by the Google and GitHub paths. Success continues to loginFirebaseUser; failure
     * follows the same collision and clearAllSession rules as guestLogin.
     */
    private fun handleFirebaseAuth(credential: AuthCredential) {
        AppProgress.getInstance().showProgress(this)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful && task.isComplete) {
                    Log.d(TAG, "signInWithCredential:success")
                    loginFirebaseUser(mAuth)
                } else {
                    Log.w(TAG, "signInWithCredential:failure", task.exception)
                    if (task.exception is FirebaseAuthUserCollisionException) {
                        if (((task.exception!! as FirebaseAuthUserCollisionException).errorCode
                                .equals(
                                    "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                                    ignoreCase = true
                                ))
                        ) {
                            AppHelper.showToast(
                                this,
                                ((task.exception!! as FirebaseAuthUserCollisionException).message)
                            )
                        }
                    } else {
                        clearAllSession(task.exception)
                    }
                }
            }.addOnFailureListener(OnFailureListener {
                // The complete listener above reports the failure; this only hides the progress,
                // which a collision leaves shown.
                AppProgress.getInstance().hideProgress()
            })
    }

    /**
     * Runs after any successful Firebase sign-in. It stores the user in AppState, then reads
     * USERS/{uid} to restore settings before navigating.
     */
    private fun loginFirebaseUser(auth: FirebaseAuth) {
        AppProgress.getInstance().showProgress(this)
        val firebaseUser = auth.currentUser
        if (firebaseUser != null) {
            // The verification email is sent without waiting for its result, so navigation does
            // not depend on it.
            if (!firebaseUser.isEmailVerified)
                firebaseUser.sendEmailVerification()

            AppState.getInstance().setFirebaseUser(firebaseUser)

            FirebaseFirestore.getInstance().collection("USERS").document(firebaseUser.uid).get()
                .addOnCompleteListener { task ->

                    if (task.isSuccessful && task.isComplete) {
                        if (task.result != null && task.result!!.exists()) {
                            try {
                                val gson = Gson()
                                val data = task.result!!.data

                                // The Gson round trip turns Firestore's map into a JSONObject.
                                // Under device, settingConfig and cameraConfig are stored as JSON
                                // strings and are parsed a second time below.
                                val jsonData = JSONObject(gson.toJson(data))

                                // If device is absent, optJSONObject returns null and optString
                                // throws a NullPointerException. If a key is absent, optString
                                // returns an empty string and JSONObject of it throws a
                                // JSONException. Both land in the catch below.
                                val jsonSetting =
                                    jsonData.optJSONObject("device").optString("settingConfig")
                                val jsonCamera =
                                    jsonData.optJSONObject("device").optString("cameraConfig")

                                // Both configs are parsed before SettingConfig.instance is
                                // assigned. If cameraConfig fails to parse, neither singleton
                                // changes; if settingConfig fails, nothing is assigned at all.
                                val settingConfig =
                                    SettingConfig().fromJSON(JSONObject(jsonSetting))
                                CameraConfig.instance = CameraConfig().fromJSON(JSONObject(jsonCamera))

                                SettingConfig.instance = settingConfig
                                // The theme is applied before navigation, so PermissionActivity
                                // opens with the restored theme.
                                AppHelper.applyTheme(this, settingConfig.theme)

                                navigateToHome()

                            } catch (e: Exception) {
                                // A malformed document still lets the user in, and the previously
                                // held SettingConfig and CameraConfig instances stay in use.
                                navigateToHome()

                            }
                        } else {
                            // A missing USERS document still goes home.
                            navigateToHome()
                        }
                    } else if (task.isCanceled) {
                        navigateToHome()
                    }
                    // A failed read is left to the failure listener below, which clears the
                    // session instead.
                }.addOnFailureListener(OnFailureListener {
                    clearAllSession(it)
                })
        }
    }

    private fun navigateToHome() {
        try {

            // finishAffinity makes isFinishing true, so a second call, for example from both a
            // parse path and a cancel, does not start PermissionActivity twice.
            if (!this.isFinishing) {

                AppProgress.getInstance().hideProgress()

                startActivity(
                    Intent(this, PermissionActivity::class.java)
                )
                // Finishes this activity and the activities below it in the task that share its
                // affinity, so Back from PermissionActivity does not return to login.
                ActivityCompat.finishAffinity(this)
            }
        } catch (e: Exception) {
            // A failure while starting the next screen is reported and not rethrown.
            AppException.getInstance().catchException(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the Facebook callbackManager first, before the Google request-code
        // check.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // Only RC_SIGN_IN with RESULT_OK and non-null data goes on to Firebase. Any other RC_SIGN_IN
        // result (a cancelled picker) hides the progress; Facebook's results leave both untouched.
        if (requestCode == RC_SIGN_IN && (resultCode != RESULT_OK || data == null)) {
            AppProgress.getInstance().hideProgress()
        } else if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the sign-in intent carries a failure status.
                // That case reports the exception and clears the session.
                val account = task.getResult(ApiException::class.java)
                Log.d(TAG, "firebaseAuthWithGoogle: ${account.id}")
                firebaseAuthWithGoogle(account.idToken)
            } catch (e: ApiException) {
                Log.w(TAG, "Google sign in failed", e)
                AppException.getInstance().catchException(e)
                clearAllSession(e)
            }
        }
    }

    private fun handleFacebookAccessToken(token: AccessToken) {
        Log.d(TAG, "handleFacebookAccessToken:$token")

        // Turns the Facebook access token into a Firebase credential. Outcome handling matches
        // handleFirebaseAuth, and the progress first appears in loginFirebaseUser once sign-in
        // succeeds.
        val credential = FacebookAuthProvider.getCredential(token.token)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful && task.isComplete) {
                    Log.d(TAG, "signInWithCredential:success")
                    loginFirebaseUser(mAuth)
                } else {
                    Log.w(TAG, "signInWithCredential:failure", task.exception)
                    if (task.exception is FirebaseAuthUserCollisionException) {
                        if (((task.exception!! as FirebaseAuthUserCollisionException).errorCode
                                .equals(
                                    "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                                    ignoreCase = true
                                ))
                        ) {
                            AppHelper.showToast(
                                this,
                                ((task.exception!! as FirebaseAuthUserCollisionException).message)
                            )
                        }
                    } else {
                        clearAllSession(task.exception)
                    }
                }
            }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Hides any progress left from a sign-in that was started but not finished when the user
        // leaves.
        AppProgress.getInstance().hideProgress()
    }

    private fun applyRemoteConfig(appConfig: AppConfig?) {
        // The emitted value is not read; setupRemoteConfigData reads the AppConfig singleton
        // directly.
        setupRemoteConfigData()
    }

    private fun setupRemoteConfigData() {
        // GONE removes the card from the layout entirely, so the remaining cards close up instead
        // of leaving a gap.
        if (AppConfig.getInstance().ENABLE_GOOGLE_LOGIN)
            card_googleLogin.visibility = View.VISIBLE
        else
            card_googleLogin.visibility = View.GONE

        if (AppConfig.getInstance().ENABLE_FACEBOOK_LOGIN)
            card_facebookLogin.visibility = View.VISIBLE
        else
            card_facebookLogin.visibility = View.GONE

        if (AppConfig.getInstance().ENABLE_GITHUB_LOGIN)
            card_githubLogin.visibility = View.VISIBLE
        else
            card_githubLogin.visibility = View.GONE

        if (AppConfig.getInstance().ENABLE_GUEST_LOGIN)
            card_guest.visibility = View.VISIBLE
        else
            card_guest.visibility = View.GONE

        // Runs on every config emission while the flag is set, so a later update can show the
        // dialog again.
        if (AppConfig.getInstance().SHOW_CONSENT_MESSAGE)
            showUserConsentDialog()

    }

    /**
     * CONSENT_MESSAGE is a JSON object with title, message and dismiss. For example,
     * {"title":"Notice","message":"...","dismiss":true} gives a cancelable dialog. A missing
     * dismiss reads as false, which makes the dialog impossible to cancel.
     */
    private fun showUserConsentDialog() {
        try {

            // An empty message skips the dialog and counts as consent.
            if (!AppConfig.getInstance().CONSENT_MESSAGE.isEmpty()) {
                val data = JSONObject(AppConfig.getInstance().CONSENT_MESSAGE)
                val title = data.optString("title")
                val message = data.optString("message")
                val isDismiss = data.optBoolean("dismiss")

                val dialog = DialogBuilder(this)
                dialog.setTitle(title)
                dialog.setIcon(AppCompatResources.getDrawable(this, R.mipmap.ic_launcher))
                dialog.setMessage(message)

                dialog.setCancelable(isDismiss)
                dialog.setPositiveButtonIcon(AppCompatResources.getDrawable(this, R.drawable.done))
                dialog.setNegativeButtonIcon(AppCompatResources.getDrawable(this, R.drawable.delete))

                // Both buttons run continueLogin. Only Consent sets userConsent true, so only it
                // lets later card clicks proceed.
                dialog.setPositiveButton("Consent") { _, _ ->
                    userConsent = true
                    continueLogin()
                }
                dialog.setNegativeButton("Exit") { _, _ ->
                    userConsent = false
                    continueLogin()
                }

                // Showing a dialog from a finishing activity could fail with a window error, so it
                // is skipped then.
                if (!this.isFinishing) {
                    dialog.show()
                }
            } else {
                userConsent = true
                continueLogin()
            }

        } catch (e: Exception) {
            // Malformed CONSENT_MESSAGE JSON is reported and then treated as consent, so login is
            // never blocked by a bad config value.
            AppException.getInstance().catchException(e)
            userConsent = true
            continueLogin()
        }
    }

    /**
     * Both steps are asynchronous. The notification request is issued first, and the ad consent
     * flow starts without waiting for its answer.
     */
    private fun continueLogin() {
        notificationPermission()
        gdprConsentPrivacy()
    }

    private fun notificationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are
            // not asked.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 345)
            }
        }
    }

    /**
     * Refreshes the consent state, loads the form and shows it. Mobile ads are initialized only
     * after a loaded form is dismissed; load or update errors are only logged.
     */
    private fun gdprConsentPrivacy() {
        try {
            val params =
                ConsentRequestParameters.Builder()
                    .setAdMobAppId(resources.getString(R.string.admob_application_id)).build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(this)
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                {
                    UserMessagingPlatform.loadConsentForm(
                        this,
                        { consentForm ->
                            consentForm.show(
                                this
                            ) { e ->
                                AppApplication.getInstance().initializeMobileAdsSdk()
                            }
                        },
                        { e ->
                            Log.w(TAG, "${e.errorCode}: ${e.message}")
                        })
                },
                { e ->
                    Log.w(TAG, "${e.errorCode}: ${e.message}")
                })
        } catch (e: Exception) {
            AppException.getInstance().catchException(e)
        }
    }

    /**
     * Shared failure path: reports the exception, clears AppState, hides the progress and shows a
     * generic retry toast.
     */
    private fun clearAllSession(e: Exception?) {
        AppException.getInstance().catchException(e)
        AppState.getInstance().clear()
        AppProgress.getInstance().hideProgress()
        AppHelper.showToast(this, "Please try again later.")
    }
}
