/*
 * Shows a splash screen with a looping background video and two buttons whose clicks go to the
 * host activity. The host is kept as a SplashNavigator in onAttach and cleared in onDetach. The
 * video source is set and playback started in each onResume, then stopped and suspended in onStop,
 * so each return to the screen loads the video again. Button handlers are attached once per view
 * in onViewCreated.
 */
package com.dornevo.investor.nui.launch.splash.fragment

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.nui.base.AlertFragment
import com.dornevo.investor.nui.launch.splash.SplashNavigator
import com.dornevo.investor.nui.view.FSButton

class SplashFsFragment : AlertFragment() {
    /**
     * Stays null when the host does not implement SplashNavigator; clicks then do nothing because
     * of the safe calls.
     */
    private var listener: SplashNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SplashNavigator) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash_fs, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    object FsLoopingListener: MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer?) {
            // Turning on looping as soon as the player is prepared makes the clip restart at its
            // end instead of stopping.
            mp?.isLooping = true
        }
    }

    object FsErrorListener: MediaPlayer.OnErrorListener {
        // Report every playback error as handled so no error dialog is shown
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<VideoView>(ViewIds.videoView)?.apply {
            // The URI names the raw resource by its numeric id under the app's package, so the
            // video is read from the APK.
            setVideoURI(Uri.parse("android.resource://" + activity?.packageName + "/" + R.raw.splash))

        }
        view?.findViewById<VideoView>(ViewIds.videoView)?.setOnPreparedListener(FsLoopingListener)
        view?.findViewById<VideoView>(ViewIds.videoView)?.setOnErrorListener(FsErrorListener)
        // This can run before preparation ends; VideoView plays once the player is prepared, and
        // the looping listener set above is in place by then.
        view?.findViewById<VideoView>(ViewIds.videoView)?.start()
    }

    override fun onStop() {
        super.onStop()
        // Stopping here pairs with the setup in onResume, so no player keeps running while the
        // screen is hidden.
        view?.findViewById<VideoView>(ViewIds.videoView)?.stopPlayback()
        view?.findViewById<VideoView>(ViewIds.videoView)?.suspend()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both lambdas read listener when clicked, not when attached, so they follow the current
        // host.
        requireView().findViewById<FSButton>(ViewIds.tv_sign_in)
            .setOnClickListener { listener?.onSignInClick() }
        requireView().findViewById<FSButton>(ViewIds.btn_find_more)
            .setOnClickListener { listener?.onFindOutMoreClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): SplashFsFragment {
            return SplashFsFragment()
        }
    }

}
