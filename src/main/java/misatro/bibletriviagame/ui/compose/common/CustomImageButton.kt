package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun CustomImageButton(onClick: () -> Unit, image: Int, size: Int = 40) {
    Image(
        painter = painterResource(image),
        contentDescription = null,
        modifier = Modifier.size(size.dp).clickable(onClick = onClick)
    )
}
