/*
 * Shows one character of a word as a boxed letter image inside a RecyclerView cell. The holder
 * looks up its single ImageView once, when it is built, and reuses it each time bindView is called
 * with a new character. Letters, digits and the underscore each choose a drawable, a space hides
 * the box, and any other character leaves the cell as it was.
 */
package com.client.Boxofficequiz

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

class ViewHolderNew(view: View) : RecyclerView.ViewHolder(view){
    /**
     * The cast does not accept null, so building the holder throws if the inflated view has no
     * img_alphabet child. The lookup is not repeated on later binds.
     */
    val img_alphabet = view.findViewById(R.id.img_alphabet) as ImageView

    /**
     * Draws one character by matching it against a fixed set of literals. Upper and lower case
     * give the same picture: for example, 'q' and 'Q' both end at box_q_2x. The digits '0' to '9'
     * each have their own drawable, '_' gives an empty box, and ' ' hides the cell.
     */
    fun bindView(character: Char) {

        // A reused holder may have been hidden by a space, so the box is shown again first. Each
        // branch then sets only the image or hides the box.
        img_alphabet.visibility = View.VISIBLE
        // The match is exact and case-sensitive, with no normalising first, so every accepted
        // character needs its own branch.
        when(character)
        {
            ('_')->{

                // The underscore draws a visible empty box, unlike the space, which draws nothing
                // at all.
                img_alphabet.setImageResource(R.drawable.box_blank_2x)
            }
            ('A')->{

                // Upper-case letters map one to one onto the box drawables A to Z.
                img_alphabet.setImageResource(R.drawable.box_a_2x)
            }
            ('B') ->{

                img_alphabet.setImageResource(R.drawable.box_b_2x)

            }
            ('C') ->{
                img_alphabet.setImageResource(R.drawable.box_c_2x)

            }
            ('D') ->{
                img_alphabet.setImageResource(R.drawable.box_d_2x)

            }
            ('E') ->{
                img_alphabet.setImageResource(R.drawable.box_e_2x)

            }
            ('F') ->{
                img_alphabet.setImageResource(R.drawable.box_f_2x)

            }
            ('G') ->{
                img_alphabet.setImageResource(R.drawable.box_g_2x)

            }
            ('H') ->{
                img_alphabet.setImageResource(R.drawable.box_h_2x)

            }
            ('I') ->{
                img_alphabet.setImageResource(R.drawable.box_i_2x)

            }
            ('J') ->{
                img_alphabet.setImageResource(R.drawable.box_j_2x)

            }
            ('K') ->{
                img_alphabet.setImageResource(R.drawable.box_k_2x)

            }
            ('L') ->{
                img_alphabet.setImageResource(R.drawable.box_l_2x)

            }
            ('M') ->{
                img_alphabet.setImageResource(R.drawable.box_m_2x)

            }
            ('N') ->{
                img_alphabet.setImageResource(R.drawable.box_n_2x)

            }
            ('O') ->{

                img_alphabet.setImageResource(R.drawable.box_o_2x)

            }
            ('P') ->{
                img_alphabet.setImageResource(R.drawable.box_p_2x)

            }
            ('Q') ->{
                img_alphabet.setImageResource(R.drawable.box_q_2x)

            }
            ('R') ->{
                img_alphabet.setImageResource(R.drawable.box_r_2x)

            }
            ('S') ->{
                img_alphabet.setImageResource(R.drawable.box_s_2x)

            }
            ('T') ->{
                img_alphabet.setImageResource(R.drawable.box_t_2x)

            }
            ('U') ->{
                img_alphabet.setImageResource(R.drawable.box_u_2x)

            }
            ('V') ->{
                img_alphabet.setImageResource(R.drawable.box_v_2x)

            }
            ('W') ->{
                img_alphabet.setImageResource(R.drawable.box_w_2x)

            }
            ('X') ->{
                img_alphabet.setImageResource(R.drawable.box_x_2x)

            }
            ('Y') ->{
                img_alphabet.setImageResource(R.drawable.box_y_2x)

            }
            ('Z') ->{
                // 'Z' is the last upper-case branch. Lower-case letters follow and reuse these
                // same drawables.
                img_alphabet.setImageResource(R.drawable.box_z_2x)

            }
            ('a') ->{
                // Lower case shares the upper-case image, so the displayed box does not show the
                // letter's case.
                img_alphabet.setImageResource(R.drawable.box_a_2x)

            }
            ('b') ->{
                img_alphabet.setImageResource(R.drawable.box_b_2x)

            }
            ('c') ->{
                img_alphabet.setImageResource(R.drawable.box_c_2x)

            }
            ('d') ->{
                img_alphabet.setImageResource(R.drawable.box_d_2x)

            }
            ('e') ->{
                img_alphabet.setImageResource(R.drawable.box_e_2x)

            }
            ('f') ->{
                img_alphabet.setImageResource(R.drawable.box_f_2x)

            }
            ('g') ->{
                img_alphabet.setImageResource(R.drawable.box_g_2x)

            }
            ('h') ->{
                img_alphabet.setImageResource(R.drawable.box_h_2x)

            }
            ('i') ->{
                img_alphabet.setImageResource(R.drawable.box_i_2x)

            }
            ('j') ->{
                img_alphabet.setImageResource(R.drawable.box_j_2x)

            }
            ('k') ->{
                img_alphabet.setImageResource(R.drawable.box_k_2x)

            }
            ('l') ->{
                img_alphabet.setImageResource(R.drawable.box_l_2x)

            }
            ('m') ->{
                img_alphabet.setImageResource(R.drawable.box_m_2x)

            }
            ('n') ->{
                img_alphabet.setImageResource(R.drawable.box_n_2x)

            }
            ('o') ->{
                img_alphabet.setImageResource(R.drawable.box_o_2x)

            }
            ('p') ->{
                img_alphabet.setImageResource(R.drawable.box_p_2x)

            }
            ('q') ->{
                img_alphabet.setImageResource(R.drawable.box_q_2x)

            }
            ('r') ->{
                img_alphabet.setImageResource(R.drawable.box_r_2x)

            }
            ('s') ->{
                img_alphabet.setImageResource(R.drawable.box_s_2x)

            }
            ('t') ->{
                img_alphabet.setImageResource(R.drawable.box_t_2x)

            }
            ('u') ->{
                img_alphabet.setImageResource(R.drawable.box_u_2x)

            }
            ('v') ->{
                img_alphabet.setImageResource(R.drawable.box_v_2x)

            }
            ('w') ->{
                img_alphabet.setImageResource(R.drawable.box_w_2x)

            }
            ('x') ->{
                img_alphabet.setImageResource(R.drawable.box_x_2x)

            }
            ('y') ->{
                img_alphabet.setImageResource(R.drawable.box_y_2x)

            }
            ('z') ->{
                img_alphabet.setImageResource(R.drawable.box_z_2x)

            }

            ('0') ->{
                // Digits are drawn with their own drawables, so an answer can hold numbers as well
                // as letters.
                img_alphabet.setImageResource(R.drawable.box_0_2x)

            }

            ('1') ->{
                img_alphabet.setImageResource(R.drawable.box_1_2x)

            }

            ('2') ->{
                img_alphabet.setImageResource(R.drawable.box_2_2x)

            }
            ('3') ->{
                img_alphabet.setImageResource(R.drawable.box_3_2x)

            }
            ('4') ->{
                img_alphabet.setImageResource(R.drawable.box_4_2x)

            }
            ('5') ->{
                img_alphabet.setImageResource(R.drawable.box_5_2x)

            }
            ('6') ->{
                img_alphabet.setImageResource(R.drawable.box_6_2x)

            }
            ('7') ->{
                img_alphabet.setImageResource(R.drawable.box_7_2x)

            }
            ('8') ->{
                img_alphabet.setImageResource(R.drawable.box_8_2x)

            }
            ('9') ->{
                // '9' is the last drawable branch. After it, only the space and the fallback
                // remain.
                img_alphabet.setImageResource(R.drawable.box_9_2x)

            }

            (' ') ->{
                // INVISIBLE, not GONE, keeps the cell's size in the layout. A space therefore
                // leaves a gap exactly one box wide, and the words on either side do not slide
                // together.
                img_alphabet.visibility = View.INVISIBLE


            }




            else -> {
                // An unmatched character does not change the image, so the view keeps the one it
                // showed before. The print goes to standard output, not to logcat.
                print("otherwise")
            }
        }



    }

}
