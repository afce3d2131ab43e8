package com.norrelia.waveview;

public final class R {
	private R() { }

	public static final class attr {
		private attr() { }

		public static final int waveAmplitude = 2130969154;
		public static final int waveBackgroundColor = 2130969155;
		public static final int waveColor = 2130969156;
		public static final int waveDensity = 2130969157;
		public static final int waveFrequency = 2130969158;
		public static final int waveNumberOfWaves = 2130969159;
		public static final int wavePhaseShift = 2130969160;
		public static final int wavePrimaryLineWidth = 2130969161;
		public static final int waveSecondaryLineWidth = 2130969162;
		public static final int waveXAxisPositionMultiplier = 2130969163;
	}

	public static final class string {
		private string() { }

		public static final int app_name = 2131689514;
	}

	public static final class styleable {
		private styleable() { }

		public static final int[] WaveView = {
				attr.waveAmplitude,
				attr.waveBackgroundColor,
				attr.waveColor,
				attr.waveDensity,
				attr.waveFrequency,
				attr.waveNumberOfWaves,
				attr.wavePhaseShift,
				attr.wavePrimaryLineWidth,
				attr.waveSecondaryLineWidth,
				attr.waveXAxisPositionMultiplier
		};

		public static final int WaveView_waveAmplitude = 0;
		public static final int WaveView_waveBackgroundColor = 1;
		public static final int WaveView_waveColor = 2;
		public static final int WaveView_waveDensity = 3;
		public static final int WaveView_waveFrequency = 4;
		public static final int WaveView_waveNumberOfWaves = 5;
		public static final int WaveView_wavePhaseShift = 6;
		public static final int WaveView_wavePrimaryLineWidth = 7;
		public static final int WaveView_waveSecondaryLineWidth = 8;
		public static final int WaveView_waveXAxisPositionMultiplier = 9;
	}
}
