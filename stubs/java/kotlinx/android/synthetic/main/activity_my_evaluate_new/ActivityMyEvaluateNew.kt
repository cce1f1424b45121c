// Stand-in for the Kotlin Android Extensions synthetic properties of layout
// activity_my_evaluate_new (kotlinx.android.synthetic), whose compiler plugin cannot run in this
// build: the views MyEvaluateNewActivity reads, each found by findViewById on every access.
package kotlinx.android.synthetic.main.activity_my_evaluate_new

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnera.R

val Activity.view_back: View
    get() = findViewById<View>(R.id.view_back)

val Activity.btn_commit: View
    get() = findViewById<View>(R.id.btn_commit)

val Activity.et_price: EditText
    get() = findViewById<EditText>(R.id.et_price)

val Activity.et_content: EditText
    get() = findViewById<EditText>(R.id.et_content)

val Activity.tv_text_length: TextView
    get() = findViewById<TextView>(R.id.tv_text_length)

val Activity.ImageRv: RecyclerView
    get() = findViewById<RecyclerView>(R.id.ImageRv)
