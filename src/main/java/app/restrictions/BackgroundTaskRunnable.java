package app.restrictions;

import android.util.Log;

import androidx.work.v;

public class BackgroundTaskRunnable implements Runnable {
	public final PayloadWorker worker;

	public BackgroundTaskRunnable(PayloadWorker worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		boolean debug = DebugFlags.isEnabled();
		short tagKey = (short) (TagKeySource.computeSeed() ^ 0x6761);
		int[] tagCodes = new int["".length()];
		CodePointReader tagReader = new CodePointReader("");
		int tagLength = 0;
		while (tagReader.hasNext()) {
			int codePoint = tagReader.nextCodePoint();
			CharDecoder decoder = CharDecoder.select(codePoint);
			tagCodes[tagLength] = decoder.decode(tagKey + tagKey + tagLength + decoder.offsetOf(codePoint));
			++tagLength;
		}

		String logTag = new String(tagCodes, 0, tagLength);
		if (debug) {
			Log.d(logTag, StringDecoder.decodeText("", (short) (PrefixKeySource.computeSeed() ^ 0xffffa2f2)) + Thread.currentThread().getId());
		}

		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		if (DebugFlags.isEnabled()) {
			StringBuilder builder = new StringBuilder();
			short xorKey = (short) (MessageKeySource.computeSeed() ^ 0xffffb184);
			short stepKey = (short) (MessageKeySource.computeSeed() ^ 0xffffd745);
			int[] messageCodes = new int["".length()];
			CodePointReader messageReader = new CodePointReader("");
			int messageLength = 0;
			while (messageReader.hasNext()) {
				int codePoint = messageReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.select(codePoint);
				messageCodes[messageLength] = decoder.decode(decoder.offsetOf(codePoint) - (messageLength * stepKey ^ xorKey));
				++messageLength;
			}

			builder.append(new String(messageCodes, 0, messageLength));
			builder.append(Thread.currentThread().getId());
			Log.d(logTag, builder.toString());
		}

		this.worker.syncRestrictions();
		if (!this.worker.busy) {
			v.d().a(ScheduledWork.REQUEST);
		}

	}
}
