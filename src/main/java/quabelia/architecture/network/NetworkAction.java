/*
 * Runs one HTTP request per execute call on a new background thread through this action's own
 * NetworkHelper. The result goes to the listener on that worker thread, tagged with the TAG given
 * here. Error codes are -1 timeout, -2 no network, -3 service error, -4 other I/O and -5 hostname
 * verification; zero means success with the response text.
 */
package quabelia.architecture.network;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import quabelia.architecture.network.exception.HttpServiceException;
import quabelia.architecture.network.exception.NetWorkConnectionException;
import quabelia.architecture.network.exception.SSLVerifyException;

public class NetworkAction {

	private NetworkHelper netHelper;
	private NetworkRequestListener	netRequestListener;
	private int	TAG;
	/**
	 * Bumped by each execute before its thread starts, so getSeed reports how many requests this
	 * action has started.
	 */
	private volatile int seed = 0;
	/**
	 * Cleared at the start of every execute. It only suppresses the callback; the request itself
	 * still runs to the end.
	 */
	private boolean isCancelMessage = false;

	public NetworkAction(NetworkStatisticsListener netStatisticsListener,NetworkRequestListener httpListener,int TAG) {
		this.netHelper = NetworkHelper.getInstance(netStatisticsListener);
		this.netRequestListener = httpListener;
		this.TAG = TAG;
	}

	public int getSeed(){
		return seed;
	}
	
	public void cancelAction(){
		isCancelMessage = true;
	}
	public NetworkHelper getNetHelper() {
		return netHelper;
	}
	
	public void execute(final String url,final HashMap<String,Object> params) {
		// A cancel made before this call does not carry over to the new request.
		this.isCancelMessage = false;
		seed++;
		new Thread(new Runnable() {

			@Override
			public void run() {
				int errorCode = 0;
				String responceData = "";
				try {
					responceData = netHelper.defaultConnectionStr(url,params);
				}  catch (SocketTimeoutException e) {
					errorCode = -1;
				} catch (NetWorkConnectionException e) {
					errorCode = -2;
				} catch (HttpServiceException e) {
					errorCode = -3;
				} catch (IOException e) {
					errorCode = -4;
				} catch (SSLVerifyException e) {
					errorCode = -5;
				}finally{
					// Read after the request finishes, so a cancel issued at any point before this
					// drops the callback.
					if(netRequestListener != null && !isCancelMessage){
						if(errorCode == 0)
							netRequestListener.onNetRequestSuccess(TAG,responceData);
						else
							netRequestListener.onNetRequestError(TAG,errorCode);
					}
				}
			}

		}).start();
	}
	
	/**
	 * Same flow as the two-argument execute, but the path is used as given, with no query built
	 * from a map.
	 */
	public void execute(final String path) {
		this.isCancelMessage = false;
		seed++;
		new Thread(new Runnable() {

			@Override
			public void run() {
				int errorCode = 0;
				String responceData = "";
				try {
					responceData = netHelper.defaultConnectionStr(path);
				}  catch (SocketTimeoutException e) {
					errorCode = -1;
				} catch (NetWorkConnectionException e) {
					errorCode = -2;
				} catch (HttpServiceException e) {
					errorCode = -3;
				} catch (IOException e) {
					errorCode = -4;
				} catch (SSLVerifyException e) {
					errorCode = -5;
				}finally{
					if(netRequestListener != null && !isCancelMessage){
						if(errorCode == 0)
							netRequestListener.onNetRequestSuccess(TAG,responceData);
						else
							netRequestListener.onNetRequestError(TAG,errorCode);
					}
				}
			}

		}).start();
	}

}
