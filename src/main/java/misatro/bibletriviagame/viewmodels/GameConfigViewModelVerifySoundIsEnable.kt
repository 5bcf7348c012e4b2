/*
 * Forwards the given audio asset name to the view model's playAudioAsset.
 */
package misatro.bibletriviagame.viewmodels

internal suspend fun GameConfigViewModel.verifySoundIsEnableAudio(audioName: String) {
    playAudioAsset(audioName)
}
