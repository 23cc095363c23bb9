/*
 * Keeps a name field and an image label in step with one ShopFloor. setFloor fills both from the
 * floor it is given. After that, each insert into or removal from the field writes the whole text
 * back to that floor and repaints the list passed in, so the list entry shows the new name at
 * once. The floor field doubles as a guard: while it is null, edits in the field change nothing.
 */
package com.telvelix.floorlayout;

import com.telvelix.model.ShopFloor;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Shows one floor: its name, which is edited in place and shown again in the floors list, and its
 * plan image. A null floor empties the view.
 */
public class FloorView extends JPanel {

	/**
	 * Only repainted here and never changed, so a rename shows in the list without touching the
	 * list's model.
	 */
	private JList<ShopFloor> floorsList;
	private ShopFloor floor;
	private JTextField tfName = new JTextField(20);
	private JLabel lblImage = new JLabel();

	public FloorView(JList<ShopFloor> floorsList) {
		super(new BorderLayout(5, 5));
		this.floorsList = floorsList;
		setBorder(BorderFactory.createTitledBorder("Floor"));

		JPanel namePanel = new JPanel();
		namePanel.add(new JLabel("Name"));
		namePanel.add(tfName);
		add(namePanel, BorderLayout.NORTH);
		add(new JScrollPane(lblImage));

		tfName.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				updateName();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateName();
			}

			// Plain text fields report text edits only through insert and remove, so this
			// attribute-change event can be ignored.
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	/**
	 * Runs once per edit with the whole text. Typing "Ab" sets "A" and then "Ab". Replacing the
	 * text with setText fires a remove and then an insert.
	 */
	private void updateName() {
		if (floor == null) {
			return;
		}
		floor.setName(tfName.getText());
		floorsList.repaint();
	}

	public ShopFloor getFloor() {
		return floor;
	}

	public void setFloor(ShopFloor floor) {
		// cleared first so that filling the name field does not write back to the floor
		this.floor = null;
		tfName.setText(floor == null ? "" : floor.getName());
		byte[] imageData = floor == null ? null : floor.getImageData();
		// A floor without image data clears the old icon rather than leaving the previous floor's
		// plan. ImageIcon decodes the bytes, for example a PNG.
		lblImage.setIcon(imageData == null ? null : new ImageIcon(imageData));
		// Assigned only after the field and icon are filled, so only later typing renames this
		// floor.
		this.floor = floor;
	}
}
