package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for the engine's path move: over its duration the entity moves along the path's
 * points, its eased fraction of time giving the same fraction of the path's length.
 */
public class PathModifier extends DurationEntityModifier {

	private final Path mPath;
	private final IPathModifierListener mPathModifierListener;
	private final IEaseFunction mEaseFunction;

	public PathModifier(float pDuration, Path pPath, IEaseFunction pEaseFunction) {
		this(pDuration, pPath, null, pEaseFunction);
	}

	public PathModifier(float pDuration, Path pPath, IPathModifierListener pPathModifierListener, IEaseFunction pEaseFunction) {
		super(pDuration, null);
		mPath = pPath;
		mPathModifierListener = pPathModifierListener;
		mEaseFunction = pEaseFunction;
	}

	@Override
	protected void onModifierStarted(IEntity pItem) {
		if (mPathModifierListener != null) {
			mPathModifierListener.onPathStarted(this, pItem);
		}
	}

	@Override
	protected void onModifierFinished(IEntity pItem) {
		if (mPathModifierListener != null) {
			mPathModifierListener.onPathFinished(this, pItem);
		}
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		float distance = mPath.getLength() * mEaseFunction.getPercentage(pPercentage * getDuration(), getDuration());
		// With fewer than two points nothing moves here, whereas AndEngine's PathModifier
		// constructor throws for such a path.
		int last = mPath.mCount - 1;
		for (int i = 0; i < last; i++) {
			float segment = mPath.getSegmentLength(i);
			if (distance <= segment || i == last - 1) {
				float f = segment > 0 ? distance / segment : 1;
				pItem.setPosition(mPath.mXs[i] + (mPath.mXs[i + 1] - mPath.mXs[i]) * f,
						mPath.mYs[i] + (mPath.mYs[i + 1] - mPath.mYs[i]) * f);
				return;
			}
			distance -= segment;
		}
	}

	/** The points of a path, added in order with to(). */
	public static class Path {

		private final float[] mXs, mYs;
		private int mCount;

		public Path(int pCapacity) {
			mXs = new float[pCapacity];
			mYs = new float[pCapacity];
		}

		public Path to(float pX, float pY) {
			mXs[mCount] = pX;
			mYs[mCount] = pY;
			mCount++;
			return this;
		}

		float getSegmentLength(int pIndex) {
			return (float) Math.hypot(mXs[pIndex + 1] - mXs[pIndex], mYs[pIndex + 1] - mYs[pIndex]);
		}

		float getLength() {
			float length = 0;
			for (int i = 0; i < mCount - 1; i++) {
				length += getSegmentLength(i);
			}
			return length;
		}
	}

	/**
	 * This stub never calls onPathWaypointStarted or onPathWaypointFinished, unlike AndEngine,
	 * which calls them as the entity reaches each point.
	 */
	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}
}
