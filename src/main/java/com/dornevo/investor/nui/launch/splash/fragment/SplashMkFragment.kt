/*
 * Shows a splash screen with a looping background video and three buttons (borrow, find out more,
 * sign in) whose clicks go to the host activity. The host is kept as a SplashNavigator in onAttach
 * and cleared in onDetach. The video source is set and playback started in every onResume, then
 * stopped and suspended in onStop, so each return to the screen loads the clip again. Click
 * handlers are attached once per view in onViewCreated.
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

class SplashMkFragment : AlertFragment() {
    /**
     * Stays null when the host does not implement SplashNavigator, and the safe calls then ignore
     * every click.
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
        return inflater.inflate(R.layout.fragment_splash_mk, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    object MkLoopingListener: MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer?) {
            // Looping is switched on in the prepared callback, so playback restarts when the clip
            // ends.
            mp?.isLooping = true
        }
    }

    object MkErrorListener: MediaPlayer.OnErrorListener {
        // Report every playback error as handled so no error dialog is shown
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<VideoView>(ViewIds.videoView)?.apply {
            // The resource URI uses the package name and the raw resource id, so the clip comes
            // from the app's own resources.
            setVideoURI(Uri.parse("android.resource://" + activity?.packageName + "/" + R.raw.splash))

        }
        view?.findViewById<VideoView>(ViewIds.videoView)?.setOnPreparedListener(MkLoopingListener)
        view?.findViewById<VideoView>(ViewIds.videoView)?.setOnErrorListener(MkErrorListener)
        // VideoView holds this start until the player is prepared, and by then the looping and
        // error listeners above are set.
        view?.findViewById<VideoView>(ViewIds.videoView)?.start()
    }

    override fun onStop() {
        super.onStop()
        // This undoes the onResume setup, so playback halts whenever the screen is no longer
        // visible.
        view?.findViewById<VideoView>(ViewIds.videoView)?.stopPlayback()
        view?.findViewById<VideoView>(ViewIds.videoView)?.suspend()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lambda reads listener at click time, so it uses whichever host is attached then.
        requireView().findViewById<FSButton>(ViewIds.btn_borrow)
            .setOnClickListener { listener?.onBorrowClick() }
        requireView().findViewById<FSButton>(ViewIds.btn_find_more)
            .setOnClickListener { listener?.onFindOutMoreClick() }
        requireView().findViewById<FSButton>(ViewIds.btn_sign_in)
            .setOnClickListener { listener?.onSignInClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): SplashMkFragment {
            return SplashMkFragment()
        }
    }

}
