/*
 * Supplies a NetworkProxy built from the AppSessionManager, annotated with the javax.inject
 * Singleton scope.
 */
package com.dornevo.investor.network.module

import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.network.NetworkProxy
import javax.inject.Singleton

class NetworkModule {
	
	@Singleton
	fun provideNetwork(fsManager: AppSessionManager) =
		NetworkProxy(fsManager)
}
