/*
 * Policy factory that returns a new ImageDownloadPolicy each time newPolicy is called.
 */
package com.elranor.heartstudy.download;

import com.study.common.bitmap.ImageCache;
import com.study.common.bitmap.PolicyFactory;

public class ImageDownloadPolicyFactory implements PolicyFactory {
	@Override
	public ImageCache newPolicy() {
		return new ImageDownloadPolicy();
	}
}
