/*
 * Runs one level of a hangman-style movie-name quiz. The level and category come from the
 * launching intent, the movie list comes from DatabaseHelper, and showmovie draws one puzzle at a
 * time with vowels and spaces already shown. Presses on the on-screen keyboard either reveal
 * letters or cost one of seven lives. The smiley image itself holds the lives count, and its state
 * when a name is completed picks the values written back to the database. The index i is shared by
 * the key handler, the dialogs and the hint listeners, and it is advanced before nextdialog so
 * that Next shows the following movie or, past the end, a level-complete dialog that unlocks the
 * next level.
 */
package com.client.Boxofficequiz

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.hsalf.smilerating.SmileRating

import java.util.HashMap

/**
 * The activity is its own RewardedVideoAdListener, so onCreate registers it on its rewarded ad.
 * Every puzzle shown, including the one after each Next, is drawn by showmovie.
 */
class QuestionActivity : Activity(), RewardedVideoAdListener{

    /**
     * Background gradients that setColour cycles through, one per showmovie call. j indexes this
     * array, and its five entries keep j within 0..4.
     */
    var bg_items = arrayOf(R.drawable.gradient_green,R.drawable.gradient_light_blue,R.drawable.gradient_orange,R.drawable.gradient_red,R.drawable.gradient_blue)
    /**
     * Index into movies of the puzzle on screen. It is 0 after onCreate, goes up by one when a
     * movie is solved or lost, and equals movies.size once the level is done.
     */
    var i: Int? = null
    /**
     * Used as the denominator of the "n/total" progress label everywhere except rightdialog, which
     * divides by movies.size instead.
     */
    var movieCount: Int? = null
    lateinit var mRewardedVideoAd: RewardedVideoAd
    var gridview: GridView? = null
    var listview: RecyclerView? = null
    var db: DatabaseHelper? = null
    var main_constraint:ConstraintLayout? = null
    var adapter: MovieListAdapter? = null
    /**
     * Name of the movie on screen, set by showmovie from movies[k].
     */
    var movie_name: String = ""
    /**
     * Level number as text, taken from the "celebrity_id" extra, or empty when that extra is
     * absent. The level-complete dialog compares it with "1" to "6" and turns it into the next
     * level with toInt.
     */
    var level: String? = null
    var img_chances: ImageView? = null
    var txt_bolly_tickets: TextView? = null
    var txt_hint : TextView? = null
    var txt_holly_tickets:TextView? = null
    var img_back_question:ImageView? = null
    var txt_total_movie_name:TextView? = null
    var lin_hint1:LinearLayout? = null
    var lin_hint2:LinearLayout? = null
    var lin_hint3:LinearLayout? = null
    var txt_hint1_title:TextView? = null
    var txt_hint2_title:TextView? = null
    var txt_hint3_title:TextView? = null
    var txt_hint1_count:TextView? = null
    var txt_hint2_count:TextView? = null
    var txt_hint3_count:TextView? = null
    var txt_total_new_ticket_update:TextView? = null
    var txt_total_new_score_update:TextView? = null
    var movies:List<MovieNameModel>? = null
    var prefConfig: SharedPreferenceClass? = null
    /**
     * Category of the level. It is compared with "bollywood", any other value is handled as the
     * other category, and it keys the ticket and score queries made with this field.
     */
    var type: String = ""
    var txt_title_bh: TextView? = null
    /**
     * Key captions handed to CustomGridAdapter. The click handler takes the first character of the
     * clicked caption, so each of the four blank entries acts as a space key. Vowels are marked
     * used before any press, so only consonants, digits and space can be tried.
     */
    var items = arrayOf( "1","2","3","4","5","6","7","8","9","0","q","w","e","r","t","y","u","i","o","p","a","s","d","f","g","h","j","k","l","z"," "," ","x","c","v","b","n","m"," "," ")
    var smileRating: SmileRating? = null
    var smiley: ImageView? = null
    /**
     * Set true when a rewarded video completes and false when a new one loads. No code shown here
     * reads it.
     */
    var videoWatched: Boolean = false
    /**
     * True once hint 3 has been paid for on the current movie. On solving, it makes the ticket
     * credit 0 and is passed to updateMovie, and it is reset to false for the next movie.
     */
    var hint3_use:Boolean = false
    var lin_box_office: LinearLayout? = null
    /**
     * Position in bg_items of the next background, advanced by setColour.
     */
    var j:Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question)
        // db must exist before getMovieName and the ticket and score queries below, and every
        // later handler reaches it through !!.
        db = DatabaseHelper(applicationContext,null)
        prefConfig = SharedPreferenceClass(applicationContext)
        txt_total_new_ticket_update = findViewById(R.id.txt_total_new_ticket_update) as TextView
        txt_total_new_score_update = findViewById(R.id.txt_total_new_score_update) as TextView
        lin_hint1 = findViewById(R.id.lin_hint1) as LinearLayout
        lin_hint2 = findViewById(R.id.lin_hint2) as LinearLayout
        lin_hint3 = findViewById(R.id.lin_hint3) as LinearLayout
        txt_hint1_title = findViewById(R.id.txt_hint1_title) as TextView
        txt_hint2_title = findViewById(R.id.txt_hint2_title) as TextView
        txt_hint3_title = findViewById(R.id.txt_hint3_title) as TextView
        txt_hint1_count = findViewById(R.id.txt_hint1_count) as TextView
        txt_hint2_count = findViewById(R.id.txt_hint2_count) as TextView
        txt_hint3_count = findViewById(R.id.txt_hint3_count) as TextView
        lin_box_office = findViewById(R.id.lin_box_office) as LinearLayout
        listview = findViewById(R.id.movie_listview) as RecyclerView
        gridview = this@QuestionActivity.findViewById(R.id.myGridView) as GridView
        img_chances = this@QuestionActivity.findViewById(R.id.img_chances) as ImageView
        txt_total_movie_name = this@QuestionActivity.findViewById(R.id.txt_total_movie_name) as TextView
        txt_title_bh = this@QuestionActivity.findViewById(R.id.txt_title_bh) as TextView
        txt_hint = this@QuestionActivity.findViewById(R.id.txt_hint) as TextView
        img_back_question = this@QuestionActivity.findViewById(R.id.img_back_question) as ImageView
        smiley = this@QuestionActivity.findViewById(R.id.smiley) as ImageView
        main_constraint = this@QuestionActivity.findViewById(R.id.main_constraint) as ConstraintLayout

        smileRating = this@QuestionActivity.findViewById(R.id.smile_rating) as SmileRating
        // The rewarded ad gets this activity as its listener and starts loading before any puzzle
        // is drawn. onRewardedVideoCompleted requests a new one after each full view.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        mRewardedVideoAd.rewardedVideoAdListener = this
        loadRewardedVideoAd()

        // Back opens MainActivity's star screen for the same category and finishes this activity.
        // onBackPressed triggers this same click.
        img_back_question!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(this@QuestionActivity,MainActivity::class.java)
                intent.putExtra("redirect","starfragment")
                intent.putExtra("type", type)
                startActivity(intent)
                finish()

            }

        })
        // Level and category come from the launching intent. type is a non-null String, so the
        // "type" extra is required here and then feeds getMovieName and getMovieCount.
        level = intent.getStringExtra("celebrity_id") ?: ""
        type = intent.getStringExtra("type")
        // Movies for this level and category, in the order getMovieName returns them. i walks this
        // list from 0.
        movies = db!!.getMovieName(level!!, type)
        movieCount = db!!.getMovieCount(level!!, type)
        i = 0
        txt_title_bh!!.text = type

        // Setup runs only when the level has at least one movie. With an empty list the screen
        // gets no puzzle, no hint handlers and no level-complete dialog.
        if(i!! < movies!!.size){

            // Progress is shown 1-based, so the first of 10 movies reads "1/10".
            txt_total_movie_name!!.text = (i!! + 1).toString() + "/" + movieCount.toString()
            txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
            txt_total_new_score_update!!.text = ""+db!!.getScoreCount(type).toString()
            // Lives start at seven, matching the round_1 smiley set below. showmovie sets the same
            // text again.
            txt_hint!!.text = "7 Lives Left"
            animstart()
            smiley!!.setImageResource(R.drawable.round_1)
            showmovie(i!!)

            // add hint dialog for each hints text
            lin_hint1!!.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // A hint opens only while both of its labels are black. showmovie paints them
                    // black for each new movie, and hintdialog paints them red once the hint is
                    // used, so each hint opens once per movie. A hint refused for lack of tickets
                    // stays black and can be tried again.
                    if(txt_hint1_title!!.currentTextColor == resources.getColor(R.color.black) && txt_hint1_count!!.currentTextColor == resources.getColor(R.color.black)){
                        // The hint is looked up by the current movie's id as an Int and by the
                        // movie's own type, which hintdialog uses in place of this screen's type
                        // field.
                        hintdialog(this@QuestionActivity,movies!![i!!].id!!.toInt(),1,movies!![i!!].type.toString())

                    }
                }

            })

            // add hint dialog for each hints text
            lin_hint2!!.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // Same black-label test as hint 1. Hint 2's labels turn red only after its
                    // ticket check passed.
                    if(txt_hint2_title!!.currentTextColor == resources.getColor(R.color.black) && txt_hint2_count!!.currentTextColor == resources.getColor(R.color.black)){
                        hintdialog(this@QuestionActivity,movies!![i!!].id!!.toInt(),2,movies!![i!!].type.toString())
                    }
                }

            })

            // add hint dialog for each hints text
            lin_hint3!!.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // Same black-label test. Hint 3's labels turn red only after its ticket check
                    // passed and the name was revealed.
                    if(txt_hint3_title!!.currentTextColor == resources.getColor(R.color.black) && txt_hint3_count!!.currentTextColor == resources.getColor(R.color.black)){
                        hintdialog(this@QuestionActivity,movies!![i!!].id!!.toInt(),3,movies!![i!!].type.toString())

                    }
                }

            })
            // The chances image is handled by EarnTicketDialogListener, which is given this
            // activity.
            img_chances!!.setOnClickListener(EarnTicketDialogListener(this))
            // The box-office panel opens the MainActivity scoreboard. Unlike the back button, it
            // does not finish this activity.
            lin_box_office!!.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    val intent = Intent(this@QuestionActivity,MainActivity::class.java)
                    intent.putExtra("redirect","scoreboard_question")
                    startActivity(intent)
                }

            })

        }
    }

    /**
     * Requests a rewarded video with the ad unit id from the rewarded_video_ad string resource and
     * a default AdRequest.
     */
    private fun loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(resources.getString(R.string.rewarded_video_ad), AdRequest.Builder().build())
    }
    /**
     * Only a completed video and a loaded ad matter here; the other callbacks do nothing.
     */
    override fun onRewardedVideoAdOpened() {
    }

    override fun onRewarded(reward: RewardItem?) {
    }

    /**
     * A watched video credits 15 tickets to this screen's category and refreshes the ticket
     * counts of the earn-tickets dialog and of the screen.
     */
    override fun onRewardedVideoCompleted() {
        videoWatched = true
        db!!.updateTicketCount(type, 15)
        // These two labels are nullable and are updated through safe calls. While they are null,
        // only the screen's own ticket counter changes.
        txt_bolly_tickets?.text = "Tickets : " + db!!.getTicketCount("bollywood")
        txt_holly_tickets?.text = "Tickets : " + db!!.getTicketCount("hollywood")
        txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
        // A rewarded ad is shown once per load, so a new one is requested for the next view.
        loadRewardedVideoAd()
    }

    override fun onRewardedVideoAdLeftApplication() {
    }

    override fun onRewardedVideoAdClosed() {
    }

    override fun onRewardedVideoAdFailedToLoad(i: Int) {
    }

    override fun onRewardedVideoAdLoaded() {
        // A freshly loaded video clears the flag, so it stays true only between a completed view
        // and the next load.
        videoWatched = false
    }

    override fun onRewardedVideoStarted() {
    }

    /**
     * Plays the bounce animation on the smiley, shaped by a damped oscillation. It is called each
     * time the lives image changes.
     */
    fun animstart(){
        val anim = AnimationUtils.loadAnimation(this,R.anim.bounce)
        val interpolator = MyBounceInterpolator(.2,20.0)
        anim.setInterpolator(interpolator)
        smiley!!.startAnimation(anim)
    }
    /**
     * Maps animation progress t to 1 - e^(-t/amplitude) * cos(frequency * t). The value starts at
     * 0, swings above and below 1, and settles near 1.
     */
    inner class MyBounceInterpolator: Interpolator {
        /**
         * Both initial values are replaced by the arguments of the only constructor.
         */
        private var mAmplitude = 1.0
        private var mFrequency = 10.0
        constructor(amplitude: Double, frequency: Double) {
            mAmplitude = amplitude
            mFrequency = frequency
        }

        /**
         * With animstart's amplitude 0.2 and frequency 20: at t=0 the result is 1 - 1*1 = 0. At
         * t≈0.157, where the cosine is -1, it is about 1 + 0.456 = 1.46, an overshoot. At t=1 it
         * is about 1 - 0.0067*0.41, which is roughly 0.997.
         */
        override fun getInterpolation(input: Float): Float {
            return (-1 * Math.pow(Math.E, -input / mAmplitude) *
                    Math.cos(mFrequency * input) + 1).toFloat()
        }

    }
    /**
     * Shows the answer-result dialog. The caller has already advanced i and passes it as k, so
     * Next draws the following movie, or the level-complete dialog when k equals movies.size.
     */
    fun nextdialog(context: Context, k:Int,msg: String){
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.next_dialog)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val next = dialog.findViewById(R.id.next) as TextView
        val img_imageans = dialog.findViewById(R.id.img_imageans) as ImageView
        val ans_decision = dialog.findViewById(R.id.ans_decision) as TextView
        ans_decision.text = msg
        // Only the exact text "Correct Answer" gets the check image. Any other message, including
        // "Wrong Answer", gets the cross.
        if(msg == "Correct Answer"){
            img_imageans.setImageResource(R.drawable.checked)
        }else{
            img_imageans.setImageResource(R.drawable.cancel)

        }
        // The dialog cannot be cancelled, so Next is the only way out, and the keyboard underneath
        // cannot be pressed meanwhile.
        dialog.setCancelable(false)
        next.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dialog.dismiss()
                showmovie(k)

            }

        })
        dialog.show()
    }
    /**
     * Shows a movie's score and ticket number and, on Next, advances i and draws that movie. Its
     * progress label divides by movies.size rather than movieCount.
     */
    fun rightdialog(context: Context){
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.right_dialog)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val txt_next = dialog.findViewById(R.id.txt_next) as TextView
        val txt_movie_score = dialog.findViewById(R.id.txt_movie_score) as TextView
        val txt_tickets = dialog.findViewById(R.id.txt_tickets) as TextView
        dialog.setCancelable(false)
        // Both values are read with the 1-based position as the key; for example, i=0 looks up
        // "1".
        txt_movie_score.text = "Movie Score : "+db!!.getMovieScore((i!! + 1).toString())
        txt_tickets.text =  "Tickets : "+db!!.getTicketNumber((i!!+ 1).toString())
        txt_next.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dialog.dismiss()
                i = i!! + 1
                txt_total_movie_name!!.text = (i!! + 1).toString() + "/" + movies!!.size.toString()
                txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                txt_total_new_score_update!!.text = ""+db!!.getScoreCount(type).toString()
                showmovie(i!!)
            }

        })
        dialog.show()
    }
    /**
     * Shows hint 1, 2 or 3 for the movie with this id. The type parameter hides the field of the
     * same name, so the ticket label refreshes below use the movie's type. Hint 1 is free, hint 2
     * needs at least 2 tickets and hint 3 at least 5 in the category. When the check passes, the
     * hint's labels turn red to lock it for this movie; otherwise both not-enough-tickets views
     * are shown and the labels stay black.
     */
    fun hintdialog(context: Context,id:Int,hint_type:Int,type:String){
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.hint_dialog)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val title = dialog.findViewById(R.id.title) as TextView
        val txt_done = dialog.findViewById(R.id.txt_done) as TextView
        var txt_no_enough_ticket = dialog.findViewById(R.id.txt_no_enough_ticket) as TextView
        var txt_get_tickets = dialog.findViewById(R.id.txt_get_tickets) as TextView
        var hint_description = dialog.findViewById(R.id.hint_description) as TextView
        // Both category branches for hint 1 do the same work: they show getHint1 without any
        // ticket check.
        if(hint_type == 1){

            //using show text

            if (type == "bollywood"){
                title.text = "Hint 1"
                hint_description.text = db!!.getHint1(id)
                txt_no_enough_ticket.visibility = View.GONE
                txt_get_tickets.visibility = View.GONE
                txt_hint1_title!!.setTextColor(resources.getColor(R.color.red))
                txt_hint1_count!!.setTextColor(resources.getColor(R.color.red))
            }else{
                title.text = "Hint 1"
                hint_description.text = db!!.getHint1(id)
                txt_no_enough_ticket.visibility = View.GONE
                txt_get_tickets.visibility = View.GONE
                txt_hint1_title!!.setTextColor(resources.getColor(R.color.red))
                txt_hint1_count!!.setTextColor(resources.getColor(R.color.red))
            }

        }else if(hint_type == 2){
            // This text remains the description when the ticket check fails, and it is replaced by
            // the hint when the check passes.
            hint_description.text = "You need 2 Tickets for using Hint 2"
            //update ticket count and using show text

            if (type == "bollywood"){
                // The ticket label is refreshed from the database after hint 2 is paid for.
                if(db!!.getTicketCount("bollywood") >= 2){
                    title.text = "Hint 2"
                    db!!.updateHint2("bollywood")
                    txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                    hint_description.text = db!!.getHint2(id)
                    txt_no_enough_ticket.visibility = View.GONE
                    txt_get_tickets.visibility = View.GONE
                    txt_hint2_title!!.setTextColor(resources.getColor(R.color.red))
                    txt_hint2_count!!.setTextColor(resources.getColor(R.color.red))

                }else{
                    // Too few tickets: updateHint2 is not called, the label is reread unchanged,
                    // and the get-tickets link becomes visible.
                    title.text = "Hint 2"
                    txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                    txt_no_enough_ticket.visibility = View.VISIBLE
                    txt_get_tickets.visibility = View.VISIBLE
                }
            }else{
                // Any category other than "bollywood" is checked against the "hollywood" ticket
                // count.
                if(db!!.getTicketCount("hollywood") >= 2){
                    title.text = "Hint 2"
                    db!!.updateHint2("hollywood")
                    txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                    hint_description.text = db!!.getHint2(id)
                    txt_no_enough_ticket.visibility = View.GONE
                    txt_get_tickets.visibility = View.GONE
                    txt_hint2_title!!.setTextColor(resources.getColor(R.color.red))
                    txt_hint2_count!!.setTextColor(resources.getColor(R.color.red))
                }else{
                    title.text = "Hint 2"
                    txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                    txt_no_enough_ticket.visibility = View.VISIBLE
                    txt_get_tickets.visibility = View.VISIBLE
                }

            }
        }else if(hint_type == 3){
            // Left as the description when fewer than 5 tickets are held.
            hint_description.text = "You need 5 Tickets for using Hint 3"
            //update ticket count and using show text

            if (type == "bollywood"){
                // At 5 or more tickets, hint 3 reveals the whole name and sets hint3_use, which
                // drops this movie's ticket credit to 0 when it is solved.
                if(db!!.getTicketCount("bollywood") >= 5){
                    title.text = "Hint 3"
                    db!!.updateHint3("bollywood")
                    txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                    txt_no_enough_ticket.visibility = View.GONE
                    txt_get_tickets.visibility = View.GONE
                    hint_description.text = "Correct Movie Name is : "+db!!.getHint3(id)
                    hint3_use = true
                    txt_hint3_title!!.setTextColor(resources.getColor(R.color.red))
                    txt_hint3_count!!.setTextColor(resources.getColor(R.color.red))
                }else{
                    title.text = "Hint 3"
                    txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                    txt_no_enough_ticket.visibility = View.VISIBLE
                    txt_get_tickets.visibility = View.VISIBLE
                }
            }else{
                if(db!!.getTicketCount("hollywood") >= 5){
                    title.text = "Hint 3"
                    db!!.updateHint3("hollywood")
                    txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                    txt_no_enough_ticket.visibility = View.GONE
                    txt_get_tickets.visibility = View.GONE
                    hint_description.text = "Correct Movie Name is : "+db!!.getHint3(id)
                    hint3_use = true
                    txt_hint3_title!!.setTextColor(resources.getColor(R.color.red))
                    txt_hint3_count!!.setTextColor(resources.getColor(R.color.red))
                }else{
                    title.text = "Hint 3"
                    txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                    txt_no_enough_ticket.visibility = View.VISIBLE
                    txt_get_tickets.visibility = View.VISIBLE
                }

            }
        }
        // The get-tickets link opens the MainActivity scoreboard. It is bound in every case but is
        // visible only when the tickets fell short.
        txt_get_tickets.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(context,MainActivity::class.java)
                intent.putExtra("redirect","scoreboard_question")
                startActivity(intent)

            }

        })
        dialog.setCancelable(false)
        // Done is handled by HintDialogDismissListener, which is given this dialog. Because the
        // dialog is not cancelable, back and outside taps do not close it.
        txt_done.setOnClickListener(HintDialogDismissListener(dialog))
        dialog.show()
    }


    /**
     * Draws puzzle k, or the level-complete dialog when k is past the list. Every call moves the
     * background to the next gradient and resets the lives text. The puzzle state is two maps
     * local to this call, both captured by the click handler. hashmap maps each lower-case
     * character of the name to "1" (shown), "0" (hidden) or " " (space). hashmap_keyboard records
     * the keys already used. Each call replaces both maps, the keyboard and the answer grid with
     * fresh ones.
     */
    fun showmovie(k:Int){
        setColour()
        txt_hint!!.text = "7 Lives Left"
        if (k < movies!!.size) {


            // All hint labels go back to black, the colour the hint listeners test for, so each
            // new movie gets its three hints again.
            txt_hint1_title!!.setTextColor(resources.getColor(R.color.black))
            txt_hint1_count!!.setTextColor(resources.getColor(R.color.black))
            txt_hint2_title!!.setTextColor(resources.getColor(R.color.black))
            txt_hint2_count!!.setTextColor(resources.getColor(R.color.black))
            txt_hint3_title!!.setTextColor(resources.getColor(R.color.black))
            txt_hint3_count!!.setTextColor(resources.getColor(R.color.black))
            movie_name = movies!![k].movie_name.toString()


            // Each character of the name, spaces included, becomes one cell of the answer grid,
            // and the cells keep their original case.
            val chararray = movie_name.toCharArray()
            val hashmap: HashMap<Char, String> = HashMap()
            val hashmap_keyboard: HashMap<String, String> = HashMap()
            // Vowels start revealed and other characters hidden, keyed in lower case. For example,
            // "Big Fish" gives b, g, f, s and h mapped to "0", i mapped to "1", and ' ' mapped to
            // " ".
            for (char in chararray) {
                if (char.equals('a') || char.equals('A') || char.equals('e') || char.equals('E') ||
                        char.equals('i') || char.equals('I') || char.equals('o') || char.equals('O') ||
                        char.equals('u') || char.equals('U')) {
                    hashmap.put(char.toLowerCase(), "1")
                } else {
                    if (char.equals(' ')) {
                        hashmap.put(char.toLowerCase(), " ")
                    } else {
                        hashmap.put(char.toLowerCase(), "0")
                    }
                }
            }
            // The keyboard starts with the five vowels marked used, matching the revealed vowels,
            // so pressing them does nothing.
            hashmap_keyboard.put("a", "1")
            hashmap_keyboard.put("e", "1")
            hashmap_keyboard.put("i", "1")
            hashmap_keyboard.put("o", "1")
            hashmap_keyboard.put("u", "1")
            var gridAdapter: CustomGridAdapter? = CustomGridAdapter(this@QuestionActivity, items, hashmap_keyboard)
            gridview!!.adapter = gridAdapter
            // The answer grid lays the characters out 10 per row, so a name longer than 10
            // characters wraps onto further rows.
            listview!!.layoutManager = GridLayoutManager(this@QuestionActivity,10,GridLayoutManager.VERTICAL,false)
            adapter = MovieListAdapter(this@QuestionActivity, chararray, hashmap)
            listview!!.adapter = adapter

            gridview!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                if(txt_hint!!.text != "Wrong Answer") {
                    // A key is identified by the first character of its caption, so a blank
                    // caption yields ' ', which counts as a hit when the name contains a space.
                    val char = parent.getItemAtPosition(position).toString()[0]
                    // Keys already in hashmap_keyboard have been tried and are ignored, so each
                    // key can cost at most one life or reveal letters once.
                    if (!hashmap_keyboard.containsKey(char.toString())) {
                        // not update on keyboard. it will be added here
                        if (chararray.contains(char.toLowerCase()) || chararray.contains(char.toUpperCase())) {
                            // update on listview. Clear Listview and set again listview
                            hashmap.put(char, "1")
                            // A remaining "0" means a hidden letter is left. The grid is rebuilt
                            // with the new reveal either way, and only the else branch finishes
                            // the movie.
                            if (hashmap.containsValue("0")) {
                                listview!!.layoutManager = GridLayoutManager(this@QuestionActivity,10,GridLayoutManager.VERTICAL,false)
                                adapter = MovieListAdapter(this@QuestionActivity, chararray, hashmap)
                                listview!!.adapter = adapter
                            } else {
                                listview!!.layoutManager = GridLayoutManager(this@QuestionActivity,10,GridLayoutManager.VERTICAL,false)
                                adapter = MovieListAdapter(this@QuestionActivity, chararray, hashmap)
                                listview!!.adapter = adapter
                                // make dialog completed
                                if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_1).constantState){
                                    // movies[i] is the movie on screen, because i still equals the
                                    // k passed to showmovie. It is advanced only after these
                                    // database writes.
                                    db!!.updateMovie(movies!![i!!].id.toString(), "5", "100", "1", hint3_use)
                                    if (hint3_use){
                                        hint3_use = false
                                        db!!.updateTicketCount(type,0)
                                    }else{
                                        hint3_use = false
                                        db!!.updateTicketCount(type,5)
                                    }
                                    db!!.updateScoreCount(type,100)
                                }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_2).constantState){
                                    db!!.updateMovie(movies!![i!!].id.toString(), "3", "70", "1", hint3_use)
                                    if (hint3_use){
                                        hint3_use = false
                                        db!!.updateTicketCount(type,0)
                                    }else{
                                        hint3_use = false
                                        db!!.updateTicketCount(type,3)
                                    }
                                    db!!.updateScoreCount(type,70)
                                }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_3).constantState){
                                    db!!.updateMovie(movies!![i!!].id.toString(), "3", "70", "1", hint3_use)
                                    if (hint3_use){
                                        hint3_use = false
                                        db!!.updateTicketCount(type,0)
                                    }else{
                                        hint3_use = false
                                        db!!.updateTicketCount(type,3)
                                    }
                                    db!!.updateScoreCount(type,70)

                                }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_4).constantState){
                                    db!!.updateMovie(movies!![i!!].id.toString(), "2", "50", "1", hint3_use)
                                    if (hint3_use){
                                        hint3_use = false
                                        db!!.updateTicketCount(type,0)
                                    }else{
                                        hint3_use = false
                                        db!!.updateTicketCount(type,2)
                                    }
                                    db!!.updateScoreCount(type,50)

                                }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_5).constantState){
                                    db!!.updateMovie(movies!![i!!].id.toString(), "2", "50", "1", hint3_use)
                                    if (hint3_use){
                                        hint3_use = false
                                        db!!.updateTicketCount(type,0)
                                    }else{
                                        hint3_use = false
                                        db!!.updateTicketCount(type,2)
                                    }
                                    db!!.updateScoreCount(type,50)


                                }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_6).constantState){
                                    db!!.updateMovie(movies!![i!!].id.toString(), "1", "30", "1", hint3_use)
                                    if (hint3_use){
                                        hint3_use = false
                                        db!!.updateTicketCount(type,0)
                                    }else{
                                        hint3_use = false
                                        db!!.updateTicketCount(type,1)
                                    }
                                    db!!.updateScoreCount(type,30)

                                }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_7).constantState){
                                    db!!.updateMovie(movies!![i!!].id.toString(), "1", "30", "1", hint3_use)
                                    if (hint3_use){
                                        hint3_use = false
                                        db!!.updateTicketCount(type,0)
                                    }else{
                                        hint3_use = false
                                        db!!.updateTicketCount(type,1)
                                    }
                                    db!!.updateScoreCount(type,30)
                                }else{
                                    // Any other smiley image writes no result and credits nothing.
                                    System.out.print("otherwise")
                                }
                                // The counters are reread from the database so they show the
                                // credited totals.
                                txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                                txt_total_new_score_update!!.text = ""+db!!.getScoreCount(type).toString()
                                // This text and the check image are replaced a few lines below by
                                // the next movie's values. The result itself is shown by
                                // nextdialog.
                                txt_hint!!.text = "Correct Answer"
                                animstart()
                                smiley!!.setImageResource(R.drawable.checked)
                                // i moves to the next movie before nextdialog, whose Next button
                                // draws it. The progress label therefore already shows the next
                                // position; solving the 3rd of 10 shows "4/10".
                                i = i!! + 1
                                txt_total_movie_name!!.text = (i!! + 1).toString() + "/" + movieCount.toString()
                                txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                                txt_total_new_score_update!!.text = ""+db!!.getScoreCount(type).toString()
                                txt_hint!!.text = "7 lives left"
                                animstart()
                                smiley!!.setImageResource(R.drawable.round_1)
                                hint3_use = false

                                nextdialog(this@QuestionActivity,i!!,"Correct Answer")

                            }
                        } else {
                            // wrong letter: one life less per press, until the movie is lost
                            if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_1).constantState){
                                // Starting from 7 lives, each miss moves the smiley one step from
                                // round_1 towards round_7. The sixth miss shows round_7 with "1
                                // Live Left", and the seventh loses the movie.
                                txt_hint!!.text = "6 Lives Left"
                               animstart()
                                smiley!!.setImageResource(R.drawable.round_2)

                            }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_2).constantState){
                                txt_hint!!.text = "5 Lives Left"
                                animstart()
                                smiley!!.setImageResource(R.drawable.round_3)

                            }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_3).constantState){
                                txt_hint!!.text = "4 Lives Left"
                                animstart()
                                smiley!!.setImageResource(R.drawable.round_4)

                            }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_4).constantState){
                                txt_hint!!.text = "3 Lives Left"
                                animstart()
                                smiley!!.setImageResource(R.drawable.round_5)

                            }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_5).constantState){
                                txt_hint!!.text = "2 Lives Left"
                                animstart()
                                smiley!!.setImageResource(R.drawable.round_6)

                            }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_6).constantState){
                                txt_hint!!.text = "1 Live Left"
                                animstart()
                                smiley!!.setImageResource(R.drawable.round_7)

                            }else if(smiley!!.drawable.constantState == resources.getDrawable(R.drawable.round_7).constantState){
                                // On the seventh miss, nothing is written to the database for the
                                // lost movie. i moves on and the cross is immediately replaced by
                                // round_1, while "Wrong Answer" stays in the lives text and blocks
                                // keys until Next.
                                txt_hint!!.text = "Wrong Answer"
                                animstart()
                                smiley!!.setImageResource(R.drawable.cancel)
                                //update dialog to next and display which is right answer
                                i = i!! + 1
                                txt_total_movie_name!!.text = (i!! + 1).toString() + "/" + movieCount.toString()
                                txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                                txt_total_new_score_update!!.text = ""+db!!.getScoreCount(type).toString()
                                smiley!!.setImageResource(R.drawable.round_1)
                                hint3_use = false


                                nextdialog(this@QuestionActivity,i!!,"Wrong Answer")

                            }else{
                                //update dialog to next and display which is right answer
                                i = i!! + 1
                                // Reached when the smiley shows none of the round images. The
                                // movie is ended as lost in the same way, without a database
                                // write.
                                txt_total_movie_name!!.text = (i!! + 1).toString() + "/" + movieCount.toString()
                                txt_total_new_ticket_update!!.text = ""+db!!.getTicketCount(type).toString()
                                txt_total_new_score_update!!.text = ""+db!!.getMovieScore(type).toString()
                                smiley!!.setImageResource(R.drawable.round_1)
                                hint3_use = false


                                nextdialog(this@QuestionActivity,i!!,"Wrong Answer")

                            }
                        }
                        // The key is recorded as used whether it hit or missed. The keyboard
                        // adapter is then rebuilt from the updated map so the key is drawn as
                        // used.
                        hashmap_keyboard.put(char.toString(), "1")
                        gridAdapter = CustomGridAdapter(this@QuestionActivity, items, hashmap_keyboard)
                        gridview!!.adapter = gridAdapter
                    }
                }
            }


        }else{
            // Past the last movie, this shows the level-complete dialog. Levels "1" to "5" show
            // the star image of the following level, "6" shows the all-levels text, and any other
            // level keeps the layout's defaults.
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.level_completed_dialog)
            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val img_cancel = dialog.findViewById(R.id.img_cancel) as ImageView
            val img_star = dialog.findViewById(R.id.img_star_level) as ImageView
            val txt_which_level = dialog.findViewById(R.id.txt_which_level) as TextView
            when(level){
                "1" ->
                    img_star.setImageResource(R.drawable.star_level2)

                "2" ->
                    img_star.setImageResource(R.drawable.star_level3)

                "3" ->
                    img_star.setImageResource(R.drawable.star_level4)

                "4" ->
                    img_star.setImageResource(R.drawable.star_level5)

                "5" ->
                    img_star.setImageResource(R.drawable.star_level6)

               "6" ->{
                   txt_which_level.text = "Completed all levels"
                    img_star.setImageResource(R.drawable.complete_level)
                }
            }
            dialog.setCancelable(false)
            img_cancel.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    dialog.dismiss()
                    // Level "6" is the last one, so nothing is unlocked and MainActivity opens
                    // with no extras.
                    if (level == "6"){

                    val intent = Intent(this@QuestionActivity,MainActivity::class.java)
                    startActivity(intent)
                    }else {
                        if (type == "bollywood") {
                            // Unlocks the next level for this category. Here level must be a
                            // number, or toInt throws.
                            prefConfig!!.writeLevelBollywoodLocked(level!!.toInt() + 1)
                        } else {
                            prefConfig!!.writeLevelHollywoodLocked(level!!.toInt() + 1)
                        }
                        // MainActivity gets the new level number; for example, level "2" sends
                        // from_level "3" along with the category and the star-screen redirect.
                        val intent = Intent(this@QuestionActivity, MainActivity::class.java)
                        intent.putExtra("from_level", (level!!.toInt() + 1).toString())
                        intent.putExtra("type", type)
                        intent.putExtra("redirect", "starfragment")
                        startActivity(intent)
                    }
                }

            })
            dialog.show()


        }
    }

    /**
     * Returns true as soon as any entry of allNetworkInfo is CONNECTED. It returns false when none
     * is connected or the array is null.
     */
    fun isConnectedToInternet(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = connectivityManager.allNetworkInfo
        if (ni != null) {
            for (cn in ni) {
                if (cn.state == NetworkInfo.State.CONNECTED)
                    return true
            }
        }

        return false
    }

    /**
     * Opens the Facebook share dialog with a promotional quote and no content URL.
     */
    fun shareOnFacebook(){
        var content: ShareLinkContent = ShareLinkContent.Builder()
                .setContentUrl(null)
                .setQuote("Download Bollywood Movie Quiz Game - Guess the movie app at " +
                        "and get to Guess the movie name of your favorite movie. Download Now!")
                .build()
        ShareDialog(this).show(content)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The system back key runs the back image's click handler, so it opens MainActivity's star
        // screen before this activity finishes.
        img_back_question!!.performClick()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
    /**
     * Shows the next background gradient and advances j. j is wrapped before use, so six calls
     * show indices 0, 1, 2, 3, 4, 0.
     */
    fun setColour(){
        if(j == 5){
            j = 0
        }
        // setBackground exists only from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            main_constraint!!.setBackgroundDrawable(ContextCompat.getDrawable(this@QuestionActivity,bg_items[j]))
        }else{
            main_constraint!!.setBackground(ContextCompat.getDrawable(this@QuestionActivity,bg_items[j]))
        }
        j = j + 1
    }
}
