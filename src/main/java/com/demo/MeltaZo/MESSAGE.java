/*
 * Static table of SMS text prefixes, with one group of members per language suffix such as _zh,
 * _en or _pt_pt. Fixed labels are public static String fields. Labels that carry a number are
 * methods that join label, number and colon. The Delay_ and IndependentDelay_ methods pick between
 * two wordings by calling TimerIsOK(Context) each time. Every Timer_ method delegates to the
 * private Timer helper, so the comma layout of a timer line is defined in one place. No member
 * validates or escapes its input.
 */
package com.demo.MeltaZo;

import android.content.Context;

/**
 * 主机短信指令：每种主机语言一个前缀，后面接设置的值（号码、密码、音量、分钟、秒数）。
 * SMS commands to the alarm host, one prefix per host language (DB column language),
 * followed by the value the screen sets; the numbered ones are built by the methods.
 */
public class MESSAGE {

	// 定时功能（二维码TimerIsOK）的主机：延时指令不同，与Delay/AloneDelay的标题一致
	private static boolean TimerIsOK(Context context) {
		// Reads the boolean key "TimerIsOK" from the "AppQrcode" preferences file in mode 0, which
		// is MODE_PRIVATE. An absent key gives false, so the plain delay wording is the default.
		// Nothing is cached, so a stored change shows up on the next call.
		return context.getSharedPreferences("AppQrcode", 0).getBoolean("TimerIsOK", false);
	}

	// 定时器n：开关(1/0),时间HH:MM,动作(1布防/2留守/0撤防),星期
	private static String Timer(String timer, int n, String isopen, String time, String action, String week) {
		// Pure concatenation with no range or format checks: Timer("Timer ", 2, "1", "08:30", "1",
		// "1111100") returns "Timer 2:1,08:30,1,1111100", and a null String argument is written as
		// the letters null.
		return timer + n + ":" + isopen + "," + time + "," + action + "," + week;
	}

	// 86 中文
	public static String CRFIDCardPhoneSMS_zh = "RFID卡提醒号码:";
	/**
	 * Like every prefix field here, this is public, static and not final, so an assignment
	 * anywhere in the app replaces it for all later messages.
	 */
	public static String COneKeyOpenPhoneSMS_zh = "一键拨号号码:";
	public static String CPassWordSMS_zh = "修改密码:";
	public static String CAlarmVolSMS_zh = "报警音量:";
	/**
	 * Begins with a space and CRLF, so when appended after earlier text the ringing time starts a
	 * new line. The en, de, nl, it, es, pt, pt_pt, da, hu and fa versions begin the same way; the
	 * ru, fr, th, gr, sw, no, fi, pl, sk, bg and cs versions begin directly with the label.
	 */
	public static String CAlarmRingingTimeSMS_zh = " \r\n响铃时间:";
	/**
	 * Ends with CRLF and "1.", so the first tag name follows that numeral on a new line. Only zh,
	 * en, nl and pt define this header, and none of them has a Username_ method; every other
	 * language has Username_(n) instead.
	 */
	public static String CChangeRFIDNoticeSMS_zh = "RFID卡名称: \r\n1.";

	/**
	 * Zone_ch(3) returns "防区3:" with no space before the number, while every other Zone_ method
	 * puts a space between label and number.
	 */
	public static String Zone_ch(int n) {
		return "防区" + n + ":";
	}

	public static String Delay_zh(Context context) {
		// The Context is used only to reach the preferences. The choice is made again on each
		// call, so two calls can differ if the flag changes in between.
		return TimerIsOK(context) ? "布防延时:" : "延时时间:";
	}

	public static String IndependentDelay_zh(Context context) {
		// Reads the same flag as Delay_zh, so once the flag is stored both labels use the timer
		// wording.
		return TimerIsOK(context) ? "报警延时:" : "独立延时:";
	}

	public static String Timer_ch(int n, String isopen, String time, String action, String week) {
		// The label has no trailing space: Timer_ch(1, "1", "07:00", "0", "1111111") returns
		// "定时1:1,07:00,0,1111111".
		return Timer("定时", n, isopen, time, action, week);
	}

	// 1 English
	public static String CRFIDCardPhoneSMS_en = "RFID reminder number:";
	public static String COneKeyOpenPhoneSMS_en = "One-key dial number:";
	public static String CPassWordSMS_en = "Password:";
	public static String CAlarmVolSMS_en = "Alarm volume:";
	public static String CAlarmRingingTimeSMS_en = " \r\nRinging time:";
	public static String CChangeRFIDNoticeSMS_en = "RFID tag names: \r\n1.";

	public static String Zone_en(int n) {
		// n is printed in plain decimal with no padding: Zone_en(1) gives "Zone 1:" and
		// Zone_en(12) gives "Zone 12:", and a negative n keeps its minus sign.
		return "Zone " + n + ":";
	}

	public static String Delay_en(Context context) {
		return TimerIsOK(context) ? "Arming delay:" : "Delay time:";
	}

	public static String IndependentDelay_en(Context context) {
		return TimerIsOK(context) ? "Alarm delay:" : "Independent delay:";
	}

	public static String Timer_en(int n, String isopen, String time, String action, String week) {
		// The trailing space in the label separates it from n: Timer_en(6, "0", "23:15", "2",
		// "0000011") returns "Timer 6:0,23:15,2,0000011".
		return Timer("Timer ", n, isopen, time, action, week);
	}

	// 7 Русский
	public static String CRFIDCardPhoneSMS_ru = "Номер RFID уведомлений:";
	public static String COneKeyOpenPhoneSMS_ru = "Номер быстрого набора:";
	public static String CPassWordSMS_ru = "Пароль:";
	public static String CAlarmVolSMS_ru = "Громкость тревоги:";
	public static String CAlarmRingingTimeSMS_ru = "Время звонка:";

	public static String Zone_ru(int n) {
		return "Зона " + n + ":";
	}

	public static String Username_ru(int n) {
		// Username_ru(2) returns "RFID метка 2:"; n is not range-checked, so any int is printed.
		return "RFID метка " + n + ":";
	}

	public static String Delay_ru(Context context) {
		return TimerIsOK(context) ? "Задержка постановки:" : "Время задержки:";
	}

	public static String IndependentDelay_ru(Context context) {
		return TimerIsOK(context) ? "Задержка тревоги:" : "Независимая задержка:";
	}

	public static String Timer_ru(int n, String isopen, String time, String action, String week) {
		// Shares the label "Таймер " with Timer_bg, but the two are separate literals, so editing
		// one leaves the other unchanged.
		return Timer("Таймер ", n, isopen, time, action, week);
	}

	// 33 Français
	public static String CRFIDCardPhoneSMS_fr = "Numéro de rappel RFID:";
	public static String COneKeyOpenPhoneSMS_fr = "Numéro d'appel direct:";
	public static String CPassWordSMS_fr = "Mot de passe:";
	public static String CAlarmVolSMS_fr = "Volume d'alarme:";
	public static String CAlarmRingingTimeSMS_fr = "Durée de sonnerie:";

	public static String Zone_fr(int n) {
		return "Zone " + n + ":";
	}

	public static String Username_fr(int n) {
		// Username_fr(5) returns "Badge RFID 5:".
		return "Badge RFID " + n + ":";
	}

	public static String Delay_fr(Context context) {
		return TimerIsOK(context) ? "Délai d'armement:" : "Temporisation:";
	}

	public static String IndependentDelay_fr(Context context) {
		return TimerIsOK(context) ? "Délai d'alarme:" : "Délai indépendant:";
	}

	public static String Timer_fr(int n, String isopen, String time, String action, String week) {
		// Timer_fr(3, "1", "06:45", "1", "1010100") returns "Minuterie 3:1,06:45,1,1010100".
		return Timer("Minuterie ", n, isopen, time, action, week);
	}

	// 49 Deutsch
	public static String CRFIDCardPhoneSMS_de = "RFID-Meldenummer:";
	public static String COneKeyOpenPhoneSMS_de = "Direktwahlnummer:";
	public static String CPassWordSMS_de = "Passwort:";
	public static String CAlarmVolSMS_de = "Alarmlautstärke:";
	public static String CAlarmRingingTimeSMS_de = " \r\nKlingelzeit:";

	public static String Zone_de(int n) {
		// Shares the label "Zone " with the en, fr, nl and da versions, each held as its own
		// literal.
		return "Zone " + n + ":";
	}

	public static String Username_de(int n) {
		// Username_de(4) returns "RFID-Chip 4:".
		return "RFID-Chip " + n + ":";
	}

	public static String Delay_de(Context context) {
		return TimerIsOK(context) ? "Scharfschaltverzögerung:" : "Verzögerungszeit:";
	}

	public static String IndependentDelay_de(Context context) {
		return TimerIsOK(context) ? "Alarmverzögerung:" : "Unabhängige Verzögerung:";
	}

	public static String Timer_de(int n, String isopen, String time, String action, String week) {
		return Timer("Timer ", n, isopen, time, action, week);
	}

	// 31 Nederlands
	public static String CRFIDCardPhoneSMS_nl = "RFID-meldnummer:";
	public static String COneKeyOpenPhoneSMS_nl = "Snelkiesnummer:";
	public static String CPassWordSMS_nl = "Wachtwoord:";
	public static String CAlarmVolSMS_nl = "Alarmvolume:";
	public static String CAlarmRingingTimeSMS_nl = " \r\nBeltijd:";
	/**
	 * Same layout as the zh, en and pt list headers: CRLF, then "1." before the first name.
	 */
	public static String CChangeRFIDNoticeSMS_nl = "RFID-tagnamen: \r\n1.";

	public static String Zone_nl(int n) {
		return "Zone " + n + ":";
	}

	public static String Delay_nl(Context context) {
		return TimerIsOK(context) ? "Inschakelvertraging:" : "Vertragingstijd:";
	}

	public static String IndependentDelay_nl(Context context) {
		return TimerIsOK(context) ? "Alarmvertraging:" : "Onafhankelijke vertraging:";
	}

	public static String Timer_nl(int n, String isopen, String time, String action, String week) {
		return Timer("Timer ", n, isopen, time, action, week);
	}

	// 39 Italiano
	public static String CRFIDCardPhoneSMS_it = "Numero avviso RFID:";
	public static String COneKeyOpenPhoneSMS_it = "Numero chiamata rapida:";
	public static String CPassWordSMS_it = "Password:";
	public static String CAlarmVolSMS_it = "Volume allarme:";
	public static String CAlarmRingingTimeSMS_it = " \r\nDurata suoneria:";

	public static String Zone_it(int n) {
		return "Zona " + n + ":";
	}

	public static String Username_it(int n) {
		// Username_it and Username_es both use the label "Tag RFID ", as separate literals.
		return "Tag RFID " + n + ":";
	}

	public static String Delay_it(Context context) {
		return TimerIsOK(context) ? "Ritardo inserimento:" : "Tempo di ritardo:";
	}

	public static String IndependentDelay_it(Context context) {
		return TimerIsOK(context) ? "Ritardo allarme:" : "Ritardo indipendente:";
	}

	public static String Timer_it(int n, String isopen, String time, String action, String week) {
		// Uses the label "Timer ", as do the en, de, nl, da, sw, no and pl versions.
		return Timer("Timer ", n, isopen, time, action, week);
	}

	// 34 Español
	public static String CRFIDCardPhoneSMS_es = "Número aviso RFID:";
	public static String COneKeyOpenPhoneSMS_es = "Número de marcación rápida:";
	public static String CPassWordSMS_es = "Contraseña:";
	public static String CAlarmVolSMS_es = "Volumen de alarma:";
	public static String CAlarmRingingTimeSMS_es = " \r\nTiempo de timbre:";

	public static String Zone_es(int n) {
		return "Zona " + n + ":";
	}

	public static String Username_es(int n) {
		return "Tag RFID " + n + ":";
	}

	public static String Delay_es(Context context) {
		return TimerIsOK(context) ? "Retardo de armado:" : "Tiempo de retardo:";
	}

	public static String IndependentDelay_es(Context context) {
		return TimerIsOK(context) ? "Retardo de alarma:" : "Retardo independiente:";
	}

	public static String Timer_es(int n, String isopen, String time, String action, String week) {
		// Timer_es, Timer_pt and Timer_pt_pt all use "Temporizador ", so Timer_es(2, "1", "12:00",
		// "0", "1111111") returns "Temporizador 2:1,12:00,0,1111111".
		return Timer("Temporizador ", n, isopen, time, action, week);
	}

	// 55 Português (Brasil)
	public static String CRFIDCardPhoneSMS_pt = "Número de aviso RFID:";
	/**
	 * The pt and pt_pt groups are separate fields. They share the reminder-number, volume and
	 * ringing-time texts, but differ in this quick-dial label and in the password label.
	 */
	public static String COneKeyOpenPhoneSMS_pt = "Número de discagem rápida:";
	public static String CPassWordSMS_pt = "Senha:";
	public static String CAlarmVolSMS_pt = "Volume do alarme:";
	public static String CAlarmRingingTimeSMS_pt = " \r\nTempo de toque:";
	public static String CChangeRFIDNoticeSMS_pt = "Nomes das tags RFID: \r\n1.";

	public static String Zone_pt(int n) {
		return "Zona " + n + ":";
	}

	public static String Delay_pt(Context context) {
		// The flag-set wording differs from Delay_pt_pt ("Atraso de armar:"), while the plain
		// wording "Tempo de atraso:" is the same in both.
		return TimerIsOK(context) ? "Atraso de ativação:" : "Tempo de atraso:";
	}

	public static String IndependentDelay_pt(Context context) {
		return TimerIsOK(context) ? "Atraso do alarme:" : "Atraso independente:";
	}

	public static String Timer_pt(int n, String isopen, String time, String action, String week) {
		return Timer("Temporizador ", n, isopen, time, action, week);
	}

	// 66 ไทย
	public static String CRFIDCardPhoneSMS_th = "หมายเลขแจ้งเตือน RFID:";
	public static String COneKeyOpenPhoneSMS_th = "หมายเลขโทรด่วน:";
	public static String CPassWordSMS_th = "รหัสผ่าน:";
	public static String CAlarmVolSMS_th = "ระดับเสียงเตือน:";
	public static String CAlarmRingingTimeSMS_th = "เวลาเสียงดัง:";

	public static String Zone_th(int n) {
		return "โซน " + n + ":";
	}

	public static String Username_th(int n) {
		// Username_th(1) returns "แท็ก RFID 1:".
		return "แท็ก RFID " + n + ":";
	}

	public static String Delay_th(Context context) {
		return TimerIsOK(context) ? "หน่วงเวลาเปิดระบบ:" : "เวลาหน่วง:";
	}

	public static String IndependentDelay_th(Context context) {
		return TimerIsOK(context) ? "หน่วงเวลาแจ้งเตือน:" : "หน่วงเวลาอิสระ:";
	}

	public static String Timer_th(int n, String isopen, String time, String action, String week) {
		// Timer_th(4, "0", "18:30", "0", "0000000") returns "ตั้งเวลา 4:0,18:30,0,0000000".
		return Timer("ตั้งเวลา ", n, isopen, time, action, week);
	}

	// 351 Português
	public static String CRFIDCardPhoneSMS_pt_pt = "Número de aviso RFID:";
	public static String COneKeyOpenPhoneSMS_pt_pt = "Número de marcação rápida:";
	public static String CPassWordSMS_pt_pt = "Palavra-passe:";
	public static String CAlarmVolSMS_pt_pt = "Volume do alarme:";
	public static String CAlarmRingingTimeSMS_pt_pt = " \r\nTempo de toque:";

	public static String Zone_pt_pt(int n) {
		return "Zona " + n + ":";
	}

	public static String Username_pt_pt(int n) {
		// Of the two Portuguese groups, only pt_pt has a Username_ method; pt carries
		// CChangeRFIDNoticeSMS_pt.
		return "Etiqueta RFID " + n + ":";
	}

	public static String Delay_pt_pt(Context context) {
		return TimerIsOK(context) ? "Atraso de armar:" : "Tempo de atraso:";
	}

	public static String IndependentDelay_pt_pt(Context context) {
		// With the flag set this returns "Atraso de alarme:", where IndependentDelay_pt returns
		// "Atraso do alarme:"; the plain wording matches.
		return TimerIsOK(context) ? "Atraso de alarme:" : "Atraso independente:";
	}

	public static String Timer_pt_pt(int n, String isopen, String time, String action, String week) {
		return Timer("Temporizador ", n, isopen, time, action, week);
	}

	// 30 Ελληνικά
	public static String CRFIDCardPhoneSMS_gr = "Αριθμός ειδοποίησης RFID:";
	public static String COneKeyOpenPhoneSMS_gr = "Αριθμός ταχείας κλήσης:";
	public static String CPassWordSMS_gr = "Κωδικός:";
	public static String CAlarmVolSMS_gr = "Ένταση συναγερμού:";
	public static String CAlarmRingingTimeSMS_gr = "Χρόνος κουδουνίσματος:";

	public static String Zone_gr(int n) {
		// The label is in capitals, so Zone_gr(2) returns "ΖΩΝΗ 2:".
		return "ΖΩΝΗ " + n + ":";
	}

	public static String Username_gr(int n) {
		// Keeps the Latin text "RFID Tag " rather than a Greek label.
		return "RFID Tag " + n + ":";
	}

	public static String Delay_gr(Context context) {
		return TimerIsOK(context) ? "Καθυστέρηση όπλισης:" : "Χρόνος καθυστέρησης:";
	}

	public static String IndependentDelay_gr(Context context) {
		return TimerIsOK(context) ? "Καθυστέρηση συναγερμού:" : "Ανεξάρτητη καθυστέρηση:";
	}

	public static String Timer_gr(int n, String isopen, String time, String action, String week) {
		// Timer_gr(1, "1", "09:00", "1", "1111111") returns "Χρονοδιακόπτης 1:1,09:00,1,1111111".
		return Timer("Χρονοδιακόπτης ", n, isopen, time, action, week);
	}

	// 45 Dansk
	public static String CRFIDCardPhoneSMS_da = "RFID-beskednummer:";
	public static String COneKeyOpenPhoneSMS_da = "Hurtigopkaldsnummer:";
	public static String CPassWordSMS_da = "Kode:";
	public static String CAlarmVolSMS_da = "Alarmlydstyrke:";
	/**
	 * The text matches CAlarmRingingTimeSMS_no except for the leading space and CRLF, which only
	 * the da version has.
	 */
	public static String CAlarmRingingTimeSMS_da = " \r\nRingetid:";

	public static String Zone_da(int n) {
		return "Zone " + n + ":";
	}

	public static String Username_da(int n) {
		return "Nøglebrik " + n + ":";
	}

	public static String Delay_da(Context context) {
		// Delay_da and Delay_no return identical strings for both flag values.
		return TimerIsOK(context) ? "Tilkoblingsforsinkelse:" : "Forsinkelsestid:";
	}

	public static String IndependentDelay_da(Context context) {
		// With the flag set this matches IndependentDelay_no ("Alarmforsinkelse:"); the plain
		// wording differs from it by one word.
		return TimerIsOK(context) ? "Alarmforsinkelse:" : "Uafhængig forsinkelse:";
	}

	public static String Timer_da(int n, String isopen, String time, String action, String week) {
		return Timer("Timer ", n, isopen, time, action, week);
	}

	// 46 Svenska
	public static String CRFIDCardPhoneSMS_sw = "RFID-meddelandenummer:";
	public static String COneKeyOpenPhoneSMS_sw = "Snabbuppringningsnummer:";
	public static String CPassWordSMS_sw = "Lösenord:";
	public static String CAlarmVolSMS_sw = "Larmvolym:";
	public static String CAlarmRingingTimeSMS_sw = "Ringtid:";

	public static String Zone_sw(int n) {
		// Zone_sw(7) returns "Zon 7:".
		return "Zon " + n + ":";
	}

	public static String Username_sw(int n) {
		// Username_sw(2) returns "RFID-bricka 2:".
		return "RFID-bricka " + n + ":";
	}

	public static String Delay_sw(Context context) {
		return TimerIsOK(context) ? "Tillkopplingsfördröjning:" : "Fördröjningstid:";
	}

	public static String IndependentDelay_sw(Context context) {
		return TimerIsOK(context) ? "Larmfördröjning:" : "Oberoende fördröjning:";
	}

	public static String Timer_sw(int n, String isopen, String time, String action, String week) {
		return Timer("Timer ", n, isopen, time, action, week);
	}

	// 47 Norsk
	public static String CRFIDCardPhoneSMS_no = "RFID-meldingsnummer:";
	public static String COneKeyOpenPhoneSMS_no = "Hurtigoppringingsnummer:";
	public static String CPassWordSMS_no = "Passord:";
	public static String CAlarmVolSMS_no = "Alarmvolum:";
	public static String CAlarmRingingTimeSMS_no = "Ringetid:";

	public static String Zone_no(int n) {
		// Zone_no(3) returns "Sone 3:".
		return "Sone " + n + ":";
	}

	public static String Username_no(int n) {
		return "RFID-brikke " + n + ":";
	}

	public static String Delay_no(Context context) {
		return TimerIsOK(context) ? "Tilkoblingsforsinkelse:" : "Forsinkelsestid:";
	}

	public static String IndependentDelay_no(Context context) {
		return TimerIsOK(context) ? "Alarmforsinkelse:" : "Uavhengig forsinkelse:";
	}

	public static String Timer_no(int n, String isopen, String time, String action, String week) {
		return Timer("Timer ", n, isopen, time, action, week);
	}

	// 358 Suomi
	public static String CRFIDCardPhoneSMS_fi = "RFID-ilmoitusnumero:";
	public static String COneKeyOpenPhoneSMS_fi = "Pikavalintanumero:";
	public static String CPassWordSMS_fi = "Salasana:";
	public static String CAlarmVolSMS_fi = "Hälytyksen äänenvoimakkuus:";
	public static String CAlarmRingingTimeSMS_fi = "Soittoaika:";

	public static String Zone_fi(int n) {
		// Zone_fi(5) returns "Vyöhyke 5:".
		return "Vyöhyke " + n + ":";
	}

	public static String Username_fi(int n) {
		return "RFID-tunniste " + n + ":";
	}

	public static String Delay_fi(Context context) {
		return TimerIsOK(context) ? "Viritysviive:" : "Viiveaika:";
	}

	public static String IndependentDelay_fi(Context context) {
		return TimerIsOK(context) ? "Hälytysviive:" : "Itsenäinen viive:";
	}

	public static String Timer_fi(int n, String isopen, String time, String action, String week) {
		// Timer_fi(1, "1", "05:30", "0", "1111100") returns "Ajastin 1:1,05:30,0,1111100".
		return Timer("Ajastin ", n, isopen, time, action, week);
	}

	// 48 Polski
	public static String CRFIDCardPhoneSMS_pl = "Numer powiadomień RFID:";
	public static String COneKeyOpenPhoneSMS_pl = "Numer szybkiego wybierania:";
	public static String CPassWordSMS_pl = "Hasło:";
	public static String CAlarmVolSMS_pl = "Głośność alarmu:";
	public static String CAlarmRingingTimeSMS_pl = "Czas dzwonienia:";

	public static String Zone_pl(int n) {
		return "Strefa " + n + ":";
	}

	public static String Username_pl(int n) {
		// Username_pl(3) returns "Brelok RFID 3:".
		return "Brelok RFID " + n + ":";
	}

	public static String Delay_pl(Context context) {
		return TimerIsOK(context) ? "Opóźnienie uzbrojenia:" : "Czas opóźnienia:";
	}

	public static String IndependentDelay_pl(Context context) {
		return TimerIsOK(context) ? "Opóźnienie alarmu:" : "Niezależne opóźnienie:";
	}

	public static String Timer_pl(int n, String isopen, String time, String action, String week) {
		// Timer_pl(5, "1", "22:00", "1", "1111111") returns "Timer 5:1,22:00,1,1111111".
		return Timer("Timer ", n, isopen, time, action, week);
	}

	// 421 Slovenčina
	public static String CRFIDCardPhoneSMS_sk = "Číslo upozornenia RFID:";
	public static String COneKeyOpenPhoneSMS_sk = "Číslo rýchlej voľby:";
	/**
	 * The sk and cs groups share the password label "Heslo:" and the timer label "Časovač ", each
	 * defined separately.
	 */
	public static String CPassWordSMS_sk = "Heslo:";
	public static String CAlarmVolSMS_sk = "Hlasitosť alarmu:";
	public static String CAlarmRingingTimeSMS_sk = "Čas zvonenia:";

	public static String Zone_sk(int n) {
		// Zone_sk, Zone_cs and Zone_hu all use "Zóna ".
		return "Zóna " + n + ":";
	}

	public static String Username_sk(int n) {
		return "RFID kľúčenka " + n + ":";
	}

	public static String Delay_sk(Context context) {
		return TimerIsOK(context) ? "Oneskorenie aktivácie:" : "Čas oneskorenia:";
	}

	public static String IndependentDelay_sk(Context context) {
		return TimerIsOK(context) ? "Oneskorenie alarmu:" : "Nezávislé oneskorenie:";
	}

	public static String Timer_sk(int n, String isopen, String time, String action, String week) {
		return Timer("Časovač ", n, isopen, time, action, week);
	}

	// 359 Български
	public static String CRFIDCardPhoneSMS_bg = "Номер за RFID известия:";
	public static String COneKeyOpenPhoneSMS_bg = "Номер за бързо набиране:";
	public static String CPassWordSMS_bg = "Парола:";
	public static String CAlarmVolSMS_bg = "Сила на алармата:";
	public static String CAlarmRingingTimeSMS_bg = "Време на звънене:";

	public static String Zone_bg(int n) {
		// Zone_bg and Zone_ru both use "Зона ", so Zone_bg(1) returns "Зона 1:".
		return "Зона " + n + ":";
	}

	public static String Username_bg(int n) {
		return "RFID етикет " + n + ":";
	}

	public static String Delay_bg(Context context) {
		return TimerIsOK(context) ? "Забавяне при охрана:" : "Време на забавяне:";
	}

	public static String IndependentDelay_bg(Context context) {
		return TimerIsOK(context) ? "Забавяне на алармата:" : "Независимо забавяне:";
	}

	public static String Timer_bg(int n, String isopen, String time, String action, String week) {
		return Timer("Таймер ", n, isopen, time, action, week);
	}

	// 36 Magyar
	public static String CRFIDCardPhoneSMS_hu = "RFID értesítési szám:";
	public static String COneKeyOpenPhoneSMS_hu = "Gyorshívó szám:";
	public static String CPassWordSMS_hu = "Jelszó:";
	public static String CAlarmVolSMS_hu = "Riasztás hangereje:";
	public static String CAlarmRingingTimeSMS_hu = " \r\nCsengetési idő:";

	public static String Zone_hu(int n) {
		// Zone_hu(8) returns "Zóna 8:".
		return "Zóna " + n + ":";
	}

	public static String Username_hu(int n) {
		return "RFID címke " + n + ":";
	}

	public static String Delay_hu(Context context) {
		return TimerIsOK(context) ? "Élesítési késleltetés:" : "Késleltetési idő:";
	}

	public static String IndependentDelay_hu(Context context) {
		return TimerIsOK(context) ? "Riasztási késleltetés:" : "Független késleltetés:";
	}

	public static String Timer_hu(int n, String isopen, String time, String action, String week) {
		// Timer_hu(2, "0", "07:15", "2", "0000011") returns "Időzítő 2:0,07:15,2,0000011".
		return Timer("Időzítő ", n, isopen, time, action, week);
	}

	// 420 Čeština
	public static String CRFIDCardPhoneSMS_cs = "Číslo upozornění RFID:";
	public static String COneKeyOpenPhoneSMS_cs = "Číslo rychlé volby:";
	public static String CPassWordSMS_cs = "Heslo:";
	public static String CAlarmVolSMS_cs = "Hlasitost alarmu:";
	public static String CAlarmRingingTimeSMS_cs = "Doba zvonění:";

	public static String Zone_cs(int n) {
		return "Zóna " + n + ":";
	}

	public static String Username_cs(int n) {
		// Username_cs(6) returns "RFID klíčenka 6:".
		return "RFID klíčenka " + n + ":";
	}

	public static String Delay_cs(Context context) {
		return TimerIsOK(context) ? "Zpoždění aktivace:" : "Doba zpoždění:";
	}

	public static String IndependentDelay_cs(Context context) {
		return TimerIsOK(context) ? "Zpoždění alarmu:" : "Nezávislé zpoždění:";
	}

	public static String Timer_cs(int n, String isopen, String time, String action, String week) {
		return Timer("Časovač ", n, isopen, time, action, week);
	}

	// 98 فارسی
	public static String CRFIDCardPhoneSMS_fa = "شماره اعلان RFID:";
	public static String COneKeyOpenPhoneSMS_fa = "شماره تماس سریع:";
	public static String CPassWordSMS_fa = "رمز عبور:";
	public static String CAlarmVolSMS_fa = "صدای آژیر:";
	public static String CAlarmRingingTimeSMS_fa = " \r\nزمان زنگ:";

	public static String Zone_fa(int n) {
		// The label is stored first, then a space, the number and the colon, so Zone_fa(4) holds
		// "زون 4:" in that character order. How the right-to-left label and the digits appear on
		// screen depends on bidirectional text rendering.
		return "زون " + n + ":";
	}

	public static String Username_fa(int n) {
		return "تگ RFID " + n + ":";
	}

	public static String Delay_fa(Context context) {
		return TimerIsOK(context) ? "تاخیر مسلح شدن:" : "زمان تاخیر:";
	}

	public static String IndependentDelay_fa(Context context) {
		return TimerIsOK(context) ? "تاخیر آژیر:" : "تاخیر مستقل:";
	}
}
