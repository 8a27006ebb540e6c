package io.teldatix.widgets;

class OwnerCallback implements WindowObscuredDialog.RetryCallback {

	final AppUpdater owner;

	OwnerCallback(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.startUpdate();
	}

	@Override
	public void onCancel() {

	}
}
