/*
 * Downloads the XML description of station 6 for this device and parses it with PlayerXmlHelper.
 * It builds a Station holding the MP3 and AAC stream addresses as _result. Any exception is
 * printed and reported as an error.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.content.Context;

import com.obmebex.rmfmaxxx.helpers.DeviceHelper;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.helpers.PlayerXmlHelper;
import com.obmebex.rmfmaxxx.model.Station;

public class DownloadRadioStreamsTask extends BaseRmfTask<Void, Station> {

	public DownloadRadioStreamsTask(IRmfTask task, Context context) {
		super(task, context);
	}

	@Override
	protected Boolean doTask(Void param) {
		boolean success;
		try {
			// The device id is the last path segment.
			String xml = InternetHelper.downloadTextFile(String.format("https://www.streams.example/mobile/station/6/APPANDROID/%s", DeviceHelper.getDeviceId(_context)));

			PlayerXmlHelper parser = new PlayerXmlHelper(xml);
			// Must run before getMp3 and getAac read the parsed values.
			parser.parse();

			_result = new Station("6", "Example Radio", parser.getMp3(), parser.getAac());
			success = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			success = false;
		}

		return success;
	}

}
