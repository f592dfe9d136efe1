/*
 * Shows two buttons that each swap the containerLogin container to a guest login screen, one by
 * mobile number and one by email. Each click replaces the current fragment in the hosting activity
 * and adds the transaction to the back stack, so Back returns here.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ssbpl.xts.R

class LoginTypeFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_login_type, container, false)

        val buttonWithMobileNo = view?.findViewById<TextView>(R.id.buttonWithMobile)
        val buttonWithEmail = view?.findViewById<TextView>(R.id.buttonWithEmail)
        buttonWithEmail?.setOnClickListener {
            val fragment3 = GuestEmailLoginFragment()
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.containerLogin, fragment3)
                .addToBackStack(null)
                .commit()
            // Disabling the button after committing stops a second tap from stacking another copy
            // of the screen. The view, with its buttons re-enabled, is inflated again when Back
            // returns here.
            buttonWithEmail.isEnabled = false
        }

        buttonWithMobileNo?.setOnClickListener {
            val fragment2 = GuestMobileLoginFragment()
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.containerLogin, fragment2)
                .addToBackStack(null)
                .commit()
            buttonWithMobileNo.isEnabled = false
        }


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
