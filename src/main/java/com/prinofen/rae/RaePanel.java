package com.prinofen.rae;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.SetNumber;
import com.prinofen.factorycast.comm.AlarmObject;
import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;
import com.prinofen.factorycast.comm.N_mmi;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import thinlet.Thinlet;

/**
 * <p>Titre : Rae Applet</p>
 * <p>Description : La Rae Applet réalise la supervisation des erreurs Automate à
 * l'aide d'un buffer de diagnostic</p>
 */

public class RaePanel extends Thinlet implements PropertyChangeListener {
	private static final long serialVersionUID = 6144262559767087814L;
	/**
	 * Upper bound on alarm rows; the table itself can hold MAX_ROWS + 1 rows because it keeps one
	 * extra trailing row that never carries an alarm.
	 */
	static final int MAX_ROWS = 1000;
	/**
	 * The column indices must follow the cell order built in createRow: Type, Ack, Message,
	 * Start_Date, End_Date, Zone.
	 */
	private static final int TYPE_COL = 0;
	private static final int ACK_COL = TYPE_COL + 1;
	private static final int MESSAGE_COL = ACK_COL + 1;
	private static final int START_DATE_COL = MESSAGE_COL + 1;
	private static final int END_DATE_COL = START_DATE_COL + 1;
	private static final int ZONE_COL = END_DATE_COL + 1;

	/**
	 * Constante Vert
	 * RGB : 0,200,0
	 */
	final static Color myGreen = new Color(0, 200, 0);

	/**
	 * Constante Vide
	 */
	private static final String BLANK = "";

	// current # of rows
	private int rows = 1;

	// current row
	private int currentRow = -1;

	// corresponding alarm objects for rows
	private Hashtable rowToAlarme;

	/**
	 * Maps an alarm number (as a String) to its row index (as a String). It must stay in step with
	 * rowToAlarme, whose keys are row indices 0..n-1 with no gaps.
	 */
	private Hashtable idAlarmToRow;

	/**
	 * Keyed by the names used in fillRow. Each image is fully loaded here before any row can be
	 * filled.
	 */
	private Hashtable raeIcons;

	// Widgets du Thinlet
	protected Object tableView;
	protected Object statusOut;
	protected Object helpDlg;

	private MonitorDiagBuffer monitorDiagBuffer;

	private DiagnosticBufferHandlerInterface server;

	private N_mmi mmi;

	private SetNumber setter;

	protected RaeApplet applet;

	private boolean m_helpDisplayed = false;

	/**
	 * Constructeur
	 * Initialise l'interface Thinlet, les icones et l'écoute du buffer de diagnostic.
	 * @param applet
	 * @param commBean
	 * @param mmi
	 */
	public RaePanel(RaeApplet applet, CommBean commBean, N_mmi mmi) {
		this.mmi = mmi;
		this.applet = applet;
		try {
			// If getServer fails, the error is only logged and server stays null, so later
			// acknowledgements go through the catch in ackAlarmAtRow.
			this.server = commBean.getServer();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			initThinletGraphics();
		} catch (Exception ex) {
			System.err.println("Exception" + ex + "/n");
			ex.printStackTrace();
		}

		// init the rows vectors
		rowToAlarme = new Hashtable();
		idAlarmToRow = new Hashtable();
		this.setter = new SetNumber(commBean.getServer());

		this.monitorDiagBuffer = new MonitorDiagBuffer(commBean, mmi);

		raeIcons = new Hashtable();
		Image image = getIcon("images/stop.gif"); //$NON-NLS-1$
		waitForImage(image);
		raeIcons.put("StopIcon", image);

		image = getIcon("images/ack.gif"); //$NON-NLS-1$
		waitForImage(image);
		raeIcons.put("AckIcon", image);

		image = getIcon("images/nack.gif"); //$NON-NLS-1$
		waitForImage(image);
		raeIcons.put("NackIcon", image);

		image = getIcon("images/gr7.gif"); //$NON-NLS-1$
		waitForImage(image);
		raeIcons.put("Gr7Icon", image);

		image = getIcon("images/sys.gif"); //$NON-NLS-1$
		waitForImage(image);
		raeIcons.put("SysIcon", image);

		image = getIcon("images/dfb.gif"); //$NON-NLS-1$
		waitForImage(image);
		raeIcons.put("DfbIcon", image);

		image = getIcon("images/asi.gif"); //$NON-NLS-1$
		waitForImage(image);
		raeIcons.put("AsiIcon", image);

		// Registered last, so no alarm event can reach fillRow before the maps and icons exist.
		this.monitorDiagBuffer.addPropertyChangeListener(this);
	}

	/**
	 * resetDiagBuffer
	 * Event appelé de RaeApplet lors du déclenchement d'un reset sur le Buffer
	 * Désactive le buffer : Le vide, Reset les Variables et Réactive le Buffer
	 * @param newVal
	 */
	synchronized void resetDiagBuffer(String newVal) {
		// The panel logs out of the buffer before clearing and logs back on only afterwards.
		// Events from the old session therefore never land in the emptied maps.
		this.applet.logoutDiagBuffer();
		printErr(newVal);
		this.rowToAlarme.clear();
		this.idAlarmToRow.clear();
		// last is clamped inside deleteRows, so this removes every alarm row and keeps the
		// trailing row.
		deleteRows(0, MAX_ROWS - 1);
		this.applet.logonDiagBuffer();
	}

	/**
	 * propertyChange
	 * Evenement : Recoit une Alarme lorsque le Diagnostic Buffer a détecté une modification
	 * ou un ajout dans la table Buffer de l'automate.
	 * Dans le cas d'un ajout, on appelle addAlarme
	 * Dans le cas d'une modification, on appelle changeAlarme
	 * @param event PropertyChangeEvent : evenement
	 */
	public synchronized void propertyChange(PropertyChangeEvent event) {
		// These three event names are the only ones acted on; any other property change is
		// ignored.
		if (event.getPropertyName() == "NEW_ALARME") {
			addAlarm((AlarmObject) event.getNewValue());
		}
		if (event.getPropertyName() == "CHANGE_ALARME") {
			changeAlarm((AlarmObject) event.getNewValue());
		}
		if (event.getPropertyName() == "RESET_DIAG_BUFFER") {
			resetDiagBuffer((String) event.getNewValue());
		}
	}

	/**
	 * fillRow
	 * Fonction qui rempli une ligne de la liste permettant l'affichage des erreurs.
	 *  Elle déclenche le changement de couleur de la ligne selon que le
	 * défaut apparait ou disparait.
	 * @param rowId int : numero de la ligne affecté par l'événement
	 * @return boolean : réponse à l'événement
	 */
	public synchronized boolean fillRow(int rowId) {
		// Read before any cell changes, because the colours below are inverted for the selected
		// row.
		boolean rowIsSelected = getSelectedIndex(tableView) == rowId;

		//Element Thinlet affecté: Une ligne de la Liste
		Object rowWidget = getItem(tableView, rowId);
		if (rowWidget == null) {
			System.err.print("cannot retrieve row number: " + rowId);
			return false;
		}

		//Alarme selectionnée par l'événement
		AlarmObject alarm = (AlarmObject) this.rowToAlarme.get(String.valueOf(rowId));
		//defaut appelé
		byte alarmStatus = alarm.GetStatus();
		//class appelée
		byte alarmClass = alarm.GetClass();

		Object messageCell = getItem(rowWidget, MESSAGE_COL);
		if (messageCell == null) {
			System.err.print("cannot retrieve 'Message' cell of the row number: " + rowId);
			return false;
		}
		setString(messageCell, "text", alarm.GetComment());

		Object startDateCell = getItem(rowWidget, START_DATE_COL);
		if (startDateCell == null) {
			System.err.print("cannot retrieve 'Start Date' cell of the row number: " + rowId);
			return false;
		}
		//Date du debut du défaut
		String theDate = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(alarm.GetDate_start());
		setString(startDateCell, "text", theDate);

		Object endDateCell = getItem(rowWidget, END_DATE_COL);
		if (endDateCell == null) {
			System.err.print("cannot retrieve 'End Date' cell of the row number: " + rowId);
			return false;
		}

		//Zone du défaut
		Object zoneCell = getItem(rowWidget, ZONE_COL);
		if (zoneCell == null) {
			System.err.print("cannot retrieve 'Zone' cell of the row number: " + rowId);
			return false;
		}
		setString(zoneCell, "text", String.valueOf(alarm.GetZone()));

		Color color;
		// Bit 0 of the status marks an active fault: it shows red with an empty end date.
		// Otherwise the row shows green with the end date.
		if ((alarmStatus & 1) == 1) {
			// Erreur Active
			color = Color.red;
			setString(endDateCell, "text", BLANK);
		} else {
			//Erreur Non Active
			color = myGreen;
			//Date de la fin du défaut
			theDate = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(alarm.GetDate_end());
			setString(endDateCell, "text", theDate);
		}
		//Apply Color
		UpdateCellColor(messageCell, rowIsSelected, color);
		UpdateCellColor(startDateCell, rowIsSelected, color);
		UpdateCellColor(endDateCell, rowIsSelected, color);
		UpdateCellColor(zoneCell, rowIsSelected, color);

		// icone de classes (deux bits de poids fort : groupe)
		Image icon = null;
		// The top two bits pick the group: 0 gives Gr7, 64 (0x40) gives Dfb, and 128 (0x80) is
		// split further below. A value of 192 (0xC0) matches no case, so the icon stays null.
		switch (alarmClass & 0xc0) {
			case 64:
				icon = (Image) raeIcons.get("DfbIcon");
				break;

			case 0:
				icon = (Image) raeIcons.get("Gr7Icon");
				break;

			case 128:
				// The low six bits hold the class within the group. For example, class 0x83 gives
				// group 0x80 and sub-class 3, which maps to the Asi icon.
				switch (alarmClass & 0x3f) {
					// classes système 0..4 : icone ASI
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						icon = (Image) raeIcons.get("AsiIcon");
						break;
					default:
						icon = (Image) raeIcons.get("SysIcon");
						break;
				}
				break;
		}

		Object item = getItem(rowWidget, TYPE_COL);
		if (item == null) {
			System.err.print("cannot retrieve 'Type' cell of the row number: " + rowId);
			return false;
		}
		setIcon(item, "icon", icon);

		//dessin de l'icone d'acquittement
		boolean bAckedBool = alarm.getAckStatus() == 1;
		// Ack status 1 shows the Ack icon, 3 shows Nack, and every other value shows Stop. Only
		// status 2 is sent for acknowledgement in ackAlarmAtRow.
		if (bAckedBool)
			icon = (Image) raeIcons.get("AckIcon");
		else {
			switch (alarm.getAckStatus()) {
				case 3:
					icon = (Image) raeIcons.get("NackIcon");
					break;
				default:
					icon = (Image) raeIcons.get("StopIcon");
					break;
			}
		}
		item = getItem(rowWidget, ACK_COL);
		if (item == null) {
			System.err.print("cannot retrieve 'Ack' cell of the row number: " + rowId);
			return false;
		}
		setIcon(item, "icon", icon);

		return true;
	} // fillRow

	/**
	 * <p>
	 * Change les couleurs (premier plan et fond) de la cellule thinlet considérée
	 * Par les parametres d'entrées
	 * @param cell : Object
	 * @param rowIsSelected : boolean
	 * @param color : Color
	 */
	synchronized void UpdateCellColor(Object cell, boolean rowIsSelected, Color color) {
		// An unselected cell shows coloured text on white. A selected cell swaps them: white text
		// on a coloured background.
		if (!rowIsSelected) {
			setColor(cell, "foreground", color);
			setColor(cell, "background", Color.white);
		} else {
			setColor(cell, "foreground", Color.white);
			setColor(cell, "background", color);
		}
	} // UpdateCellColor()

	/**
	 * Démarre la lecture des erreurs du buffer de diagnostic
	 */
	synchronized void start() {
		this.monitorDiagBuffer.startReadNextError();
	} // start

	synchronized void stop() {
		this.monitorDiagBuffer.stopReadNextError();
	} // stop

	/**
	 * The monitor is destroyed first, so no further events arrive while the Thinlet is torn down.
	 */
	public synchronized boolean destroy() {
		this.monitorDiagBuffer.destroy();
		return super.destroy();
	}

	/* ADD ROWS TO TABLE ******************************************************/

	/**
	 * ajout d'une ou plusieurs lignes à la liste des erreurs
	 * @param first la ligne avant laquelle il faut placer
	 * les nouvelles lignes. si first < 0, les lignes sont insérées à la
	 * position de la sélection.
	 * @param count le nombre de lignes à insérer
	 * @return le nombre de lignes insérées
	 */
	synchronized int addRows(int first, int count) {
		// maximum number of rows row that can be inserted now
		int ins = (MAX_ROWS + 1) - this.rows;

		// do not insert more than this number
		if (count > ins)
			count = ins;

		int sel = getSelectedIndex(tableView);

		// first < 0 : insertion à la position de la sélection
		if (first < 0)
			first = sel;

		// At most (MAX_ROWS + 1) - rows rows are inserted. For example, with rows = 1, up to 1000
		// fit. If first < 0 and nothing is selected, no row is inserted.
		if (first >= 0 && count > 0) {
			this.rows += count;

			// Rows are inserted from first upward, which pushes the row already at first,
			// including the trailing row, further down.
			int firstOfNewRows = first;
			int lastOfNewRows = firstOfNewRows + count;

			// insert the requested number of rows
			for (int row = firstOfNewRows; row < lastOfNewRows; row++) {
				//insertion d'un item a l'ambl (row) Thinlet
				add(tableView, createRow(), row);
			}
		} // if
		return count;
	} // addRows()

	/**
	 * Permet de changer la ligne selectionnée
	 * @param newRow int : la nouvelle ligne à selectionner
	 */
	void setCurrentRow(int newRow) {
		// If nothing is selected yet, the method returns without selecting newRow.
		Object currentRow = getSelectedItem(tableView);
		if (currentRow == null) {
			System.err.print("cannot retrieve the current row");
			return;
		}
		setBoolean(currentRow, "selected", false);
		Object row = getItem(tableView, newRow);
		if (row == null) {
			System.err.print("cannot retrieve the row number " + newRow);
			return;
		}
		setBoolean(row, "selected", true);
		// Recolours the newly selected row and the previously selected one.
		OnTableSelectionChange();
	} // setCurrentRow()

	/**
	 * Creates a text cell for the grid. By default, a text cell is blank.
	 * @param name String : nom du Thinlet.Cell
	 * @return Object : le Thinlet.Cell Crée
	 */
	private synchronized Object createCell(String name) {
		Object cell = Thinlet.create("cell");
		setString(cell, "name", name);
		return cell;
	}

	/**
	 * creates and return a row containing the Type, Ack, Message, Start_Date,
	 * End_Date and Zone cells
	 * @return Object : la ligne Thinlet créée
	 */
	private synchronized Object createRow() {
		Object row = Thinlet.create("row");
		add(row, createCell("Type"));
		add(row, createCell("Ack"));
		add(row, createCell("Message"));
		add(row, createCell("Start_Date"));
		add(row, createCell("End_Date"));
		add(row, createCell("Zone"));
		return row;
	} // createRow

	/* DELETE ROWS FROM TABLE ***********************************************/

	/**
	 * suppression d'une ou plusieurs lignes dans la liste des erreurs
	 * @param first la première ligne à supprimer.
	 * @param last la dernière ligne à supprimer (incluse).
	 */
	synchronized void deleteRows(int first, int last) {
		// The last row is never removed. For example, with rows = 5, deleteRows(0, 999) clamps
		// last to 3, removes 4 rows and leaves rows = 1.
		int max = this.rows - 1;

		if (last >= max) {
			// la dernière ligne est toujours conservée
			last = max - 1;
			if (last < first)
				return;
		}

		for (int r = first; r <= last; r++) {
			// Always removes the item at index first, because each removal moves the following
			// rows up by one.
			remove(getItem(tableView, first));
		} // for

		// new number of rows
		this.rows -= (last - first + 1);
	} // deleteRows()

	/**
	 * Fonction appelé lors d'un changement de sélection
	 * sur la liste à puce : tableView
	 * A chaque clic de la souris, l'évenement est déclenché
	 */
	public synchronized void OnTableSelectionChange() {
		int r = getSelectedIndex(tableView);
		// The trailing row has no alarm, so it is never filled.
		if (this.rows != (r + 1))
			fillRow(r);
		// Refills the previously selected row so that it returns to its unselected colours.
		if ((r != this.currentRow) && (this.currentRow >= 0) && (this.rows != (currentRow + 1)))
			fillRow(this.currentRow);
		this.currentRow = r;
	} // OnTableSelectionChange()

	/**
	 * ajout d'une ligne d'erreur à l'afficheur
	 * une nouvelle ligne est ajoutée à la fin de liste à puce de la boite d'erreur
	 * .
	 * @param alarm l'alarme supplémentaire à ajouter
	 */
	synchronized void addAlarm(AlarmObject alarm) {
		// The new alarm takes the index just before the trailing row. For example, with rows = 1,
		// the alarm goes to row 0 and rows becomes 2.
		int rows = this.rows;

		if (rows > 0 && alarm != null) {
			// on n'ajoute pas plus de MAX_ROWS
			if (rows < (MAX_ROWS + 1)) {

				// ajout d'une nouvelle ligne à la fin de la liste
				addRows(rows - 1, 1);

				// stockage de l'association indice ligne -> alarme
				// cette table est utilisée lors de la sélection d'une ligne
				// et de l'affichage des infos complèmentaires sur l'erreur
				this.rowToAlarme.put(String.valueOf(rows - 1), alarm);
				// Both maps are updated before fillRow, which reads the alarm back from
				// rowToAlarme.
				this.idAlarmToRow.put(String.valueOf(alarm.GetNumber()), String.valueOf(rows - 1));
				// remplissage des champs de la ligne => affichage
				fillRow(rows - 1);
			} else {
				// erreur on peut pas insérer une nouvelle ligne
				printErr(RaeStrings.getString("NUMBER_ERROR_MAX"));
			}
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	} // addAlarm

	/**
	 * Change une ligne d'erreur à l'afficheur
	 * la ligne de l'alarme est mise à jour; si l'alarme n'est pas encore
	 * affichée, elle est ajoutée à la fin de la liste.
	 * @param alarm l'alarme supplémentaire changée
	 */
	synchronized void changeAlarm(AlarmObject alarm) {
		int index = 0;

		String alarmNumber = String.valueOf(alarm.GetNumber());
		// An alarm number not yet shown is treated as a new alarm and appended at the end.
		Object indexObj = idAlarmToRow.get(alarmNumber);
		if (null != indexObj) {
			index = Integer.parseInt(indexObj.toString());
		} else { // si l'alarme ne ce trouve pas dans la liste, il faut l'ajouter, vue que c'est une alarme à changer
			addAlarm(alarm);
			return;
		}
		if ((index >= 0) && (alarm != null)) {
			// stockage de l'association indice ligne -> alarme
			// cette table est utilisée lors de la sélection d'une ligne
			// et de l'affichage des infos complèmentaires sur l'erreur
			this.rowToAlarme.put(String.valueOf(index), alarm);
			this.idAlarmToRow.put(String.valueOf(alarm.GetNumber()), String.valueOf(index));
			// remplissage des champs de la ligne => affichage
			fillRow(index);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	} // changeAlarm

	/**
	 * acquitement d'une ou plusieurs alarmes.
	 *
	 * @param all false -> acquittement de l'alarme sélectionnée
	 * true -> acquittement de toutes les alarmes en attente d'acquittement
	 */
	synchronized void ackAlarm(boolean all) {
		if (all) {
			// acquittement de toutes les alarmes
			int rows = this.rowToAlarme.size();
			if (rows > 0) {
				// Walks the indices 0..size-1, which relies on rowToAlarme keys having no gaps.
				for (int row = 0; row < rows; row++)
					ackAlarmAtRow(row, all);
			}
		} else {
			// get the selected row...
			int row = getSelectedIndex(tableView);
			if (row >= 0) {
				ackAlarmAtRow(row, all);
			}
		} // else
	} // ackAlarm

	private synchronized void ackAlarmAtRow(int row, boolean all) {
		AlarmObject alarm = (AlarmObject) rowToAlarme.get(String.valueOf(row));
		// On acquitte que les erreurs en attente d'acquittement
		if (alarm != null && alarm.getAckStatus() == 2) {
			// Acquittement de l'erreur
			try {
				// A failure is only logged, so the remaining rows are still processed when
				// acknowledging all.
				this.server.ackErrorDiagBuffer(this.mmi, alarm.GetIndex_Number());
			} catch (Exception exc) {
				System.out.println("Acknowledge problem in Diag Buffer :" + exc);
			}
		} // if
	} // ackAlarmAtRow

	/**
	 * suppression d'une ou plusieurs alarmes.
	 * @param all false -> suppression de l'alarme sélectionnée
	 * true -> suppression de toutes les alarmes supprimables
	 */
	synchronized void deleteAlarm(boolean all) {
		if (all) {
			// suppression de toutes les alarmes supprimables
			int rows = this.rowToAlarme.size();

			if (rows > 0) {
				// The walk goes from the last row upward, so shifting rows below the current one
				// never affects rows still to visit. The returned row is non-deletable (or
				// absent), so the loop's decrement skips it.
				for (int row = rows - 1; row >= 0; row--) {
					// last row  could have changed...
					row = deleteAlarmAtRow(row, all);
				} // for
			}
		} else {
			// get the selected row...
			int row = getSelectedIndex(tableView);
			if (row >= 0)
				deleteAlarmAtRow(row, all);
		} // else
	} // deleteAlarm

	private synchronized int deleteAlarmAtRow(int row, boolean all) {
		AlarmObject alarm;
		// The deletion walks upward from row and stops at the first missing or non-deletable
		// alarm. When all is false, it stops after one alarm.
		int actual_row = row;
		// supression de l'alarme et, si all, des alarmes précédentes
		// supprimables
		// arrêt à la première alarme non supprimable
		while ((alarm = (AlarmObject) this.rowToAlarme.get(String.valueOf(actual_row))) != null && alarm.isDeletable()) {
			alarm = (AlarmObject) this.rowToAlarme.remove(String.valueOf(actual_row));
			this.idAlarmToRow.remove(String.valueOf(alarm.GetNumber()));
			actual_row--;
			if (!all)
				break;
		} // while

		// When actual_row < row, rows actual_row+1..row were deleted from both maps and now from
		// the table.
		if (actual_row < row) {
			// une ou plusieurs alarmes sont supprimées
			// => repositionnement de toutes les alarmes restantes jusqu'à la
			// dernière ligne
			deleteRows(actual_row + 1, row);

			// Moves later alarms up by offset to close the gap. For example, if rows 4 and 3 are
			// deleted (row = 4, actual_row = 2, offset 2), the entry at 5 moves to 3. The walk
			// stops at the first missing key.
			int offset = row - actual_row;
			int erows = this.rowToAlarme.size();
			for (int r = row; r <= (erows + offset); r++) {
				if (this.rowToAlarme.containsKey(String.valueOf(r + 1))) {
					alarm = (AlarmObject) this.rowToAlarme.get(String.valueOf(r + 1));
					this.rowToAlarme.put(String.valueOf(r + 1 - offset), alarm);
					this.rowToAlarme.remove(String.valueOf(r + 1));
					this.idAlarmToRow.put(String.valueOf(alarm.GetNumber()), String.valueOf(r + 1 - offset));
				} else {
					break;
				}
			} // for
		} else if (!all) {
			// pas de suppression possible pour le défaut sélectionné, ou bien le défaut
			// n'existe pas dans les alarmes
			Toolkit.getDefaultToolkit().beep();
		}

		// Returns the row above the deleted block, or row itself when nothing was deleted.
		return actual_row;
	} // deleteAlarmAt

	/**
	 * acquittement de l'alarme sélectionnée de la boite d'erreur.
	 */
	public void OnAcknoledgeButton() {
		setWaitCursor();
		this.ackAlarm(false);
		setDefaultCursor();
	} // onClick_OnAcknoledgeButton

	/**
	 * acquittement de toutes les alarmes de la boite d'erreur.
	 */
	public void OnAcknoledgeAllButton() {
		setWaitCursor();
		this.ackAlarm(true);
		setDefaultCursor();
	} // onClick_OnAcknoledgeAllButton

	/**
	 * suppression de l'alarme sélectionnée de la boite d'erreur.
	 * << il faut que l'alarme soit supprimable.
	 */
	public void OnDeleteButton() {
		setWaitCursor();
		this.deleteAlarm(false);
		setDefaultCursor();
	} // onClick_OnDeleteButton

	/**
	 * suppression de toutes les alarmes supprimables de la boite d'erreur.
	 */
	public void OnDeleteAllButton() {
		setWaitCursor();
		this.deleteAlarm(true);
		setDefaultCursor();
	} // onClick_OnDeleteAllButton

	/**
	 * Affiche la fenêtre d'aide du Dialog box
	 * si elle n'est pas deja affiché
	 */
	public synchronized void OnHelpButton() {
		// The flag prevents a second help dialog from being added while one is shown.
		if (this.m_helpDisplayed)
			return;

		try {
			this.helpDlg = parse("RaeHelp.xml");
		} catch (Exception exc) {
			exc.printStackTrace();
			return;
		}

		Rectangle bounds = this.applet.getBounds();
		// Under 100 px the dialog is dropped with a beep, and the flag stays false so a later
		// press can try again.
		if (bounds.height < 100) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		// The dialog height follows the applet height, capped at 370 px.
		setInteger(this.helpDlg, "height", Math.min(bounds.height, 370));

		this.m_helpDisplayed = true;
		add(this.helpDlg);
	}

	public synchronized void OnCloseHelp() {
		// The dialog's children are removed first, then the dialog. Clearing the flag lets the
		// next press parse a fresh dialog.
		this.removeAll(this.helpDlg);
		this.remove(this.helpDlg);
		this.m_helpDisplayed = false;
	}

	void setWaitCursor() {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	void setDefaultCursor() {
		this.setCursor(Cursor.getDefaultCursor());
	}

	// affecte la message dans la zone thinlet : statusOut
	void printErr(String message) {
		if (this.statusOut != null) {
			// A null message clears the status area. Any other message is appended as a new line.
			if (message == null) {
				setString(this.statusOut, "text", "");
			} else {
				String s = getString(this.statusOut, "text") + message + '\n';
				setString(this.statusOut, "text", s);
				// Both start and end are set to the last character, putting the caret at the end
				// of the text.
				setInteger(this.statusOut, "start", s.length() - 1);
				setInteger(this.statusOut, "end", s.length() - 1);
			}
		}
	}
	
	/**
	 * Initialise L'interface Thinlet
	 */
	private void initThinletGraphics() {
		try {
			// The resource bundle is set before parse, which reads the layout that uses it.
			setResourceBundle(ResourceBundle.getBundle("com.prinofen.rae.res.resources", applet.getLocale()));
			add(parse("Rae.xml"));
			
			tableView = retrieveWidget("TableView");
			statusOut = retrieveWidget("StatusOut");
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * Logs a missing widget and returns null, so callers must check for null.
	 */
	protected Object retrieveWidget(String name) {
		Object o = find(name);
		if (null == o) {
			System.err.print("cannot retrieve " + name);
		}
		return o;
	}
	
	/**
	 * Blocks until the image has loaded. If interrupted, the method returns with the image
	 * possibly incomplete.
	 */
	void waitForImage(Image image) {
		MediaTracker mt = new MediaTracker(this);
		try {
			mt.addImage(image, 0);
			mt.waitForID(0);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}
} // RaePanel
