/*
 * Lets the user manage shop floors in a configuration screen: a list on the west side holds
 * ShopFloor objects, and the selected one is shown for editing in a FloorView built around the
 * same JList. initialize loads all floors from the DAO into the list model, save writes every
 * entry back in one Hibernate transaction, and the ADD and REMOVE buttons change the model in
 * between. The floor license limits multi-floor use: without a valid license, initialize keeps
 * only the first floor, and adding a second floor opens a dialog that offers the terminal key or a
 * license file.
 */
package com.telvelix.floorlayout;

import com.telvelix.config.ui.ConfigurationView;
import com.telvelix.floorlayout.lic.FlLicense;
import com.telvelix.floorlayout.lic.FlLicenseUtil;
import com.telvelix.model.ShopFloor;
import com.telvelix.model.dao.ShopFloorDAO;
import com.telvelix.ui.dialog.POSMessageDialog;
import com.oro.licensor.TerminalUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.IOUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class FloorConfigurationView extends ConfigurationView {

	/**
	 * The model is the working copy of the floors; save persists exactly what it holds, including
	 * new floors not yet stored.
	 */
	private DefaultListModel<ShopFloor> listModel = new DefaultListModel<ShopFloor>();
	private JList<ShopFloor> floorsList = new JList<ShopFloor>(listModel);
	/**
	 * FloorView is given the same JList, so both work from one selection.
	 */
	private FloorView floorView = new FloorView(floorsList);
	/**
	 * A new chooser is created each time the user picks "SELECT LICENSE", and it is only read
	 * within that flow.
	 */
	private JFileChooser fileChooser;
	public FloorConfigurationView() {
		initUI();
	}

	private void initUI() {
		setLayout(new BorderLayout(10, 10));

		renderFloorsList();
		add(floorView);
	}

	private void renderFloorsList() {
		JPanel floorListPanel = new JPanel(new BorderLayout(5, 5));
		floorListPanel.setBorder(BorderFactory.createTitledBorder("Floors"));
		JScrollPane listScrollPane = new JScrollPane(floorsList);
		listScrollPane.setPreferredSize(new Dimension(150, 100));
		floorListPanel.add(listScrollPane);

		floorsList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				ShopFloor selectedValue = floorsList.getSelectedValue();
				// Skips a cleared selection and a reselection of the floor already shown, so
				// FloorView is not reset to the same floor; clearing the view is done by
				// setFloor(null) in removeSelectedFloor instead.
				if (selectedValue == null || selectedValue == floorView.getFloor()) {
					return;
				}

				floorView.setFloor(selectedValue);
			}
		});

		JPanel buttonPanel = new JPanel();

		JButton btnAddFloor = new JButton("ADD");
		btnAddFloor.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				addNewFloor();
			}
		});
		buttonPanel.add(btnAddFloor);

		JButton btnRemoveFloor = new JButton("REMOVE");
		btnRemoveFloor.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				removeSelectedFloor();
			}
		});
		buttonPanel.add(btnRemoveFloor);
		floorListPanel.add(buttonPanel, BorderLayout.SOUTH);

		add(floorListPanel, BorderLayout.WEST);
	}

	@Override
	public boolean save() throws Exception {
		ShopFloorDAO dao = ShopFloorDAO.getInstance();
		Session session = null;
		Transaction tx = null;
		try {
			session = dao.getSession();
			tx = session.beginTransaction();
			for (int i = 0, size = listModel.getSize(); i < size; i++) {
				ShopFloor shopFloor = listModel.get(i);
				session.saveOrUpdate(shopFloor);
			}
			tx.commit();
			return true;
		} catch (Exception e) {
			if (tx != null)
				tx.rollback();
			POSMessageDialog.showError(SwingUtilities.windowForComponent(this), e.getMessage(), e);
		} finally {
			dao.closeSession(session);
		}
		return false;
	}

	@Override
	public void initialize() throws Exception {
		listModel.clear();

		List<ShopFloor> shopFloors = ShopFloorDAO.getInstance().findAll();
		for (ShopFloor shopFloor : shopFloors) {
			listModel.addElement(shopFloor);
			// without a valid license only the first floor is shown
			if (!FlLicenseUtil.getLicense().isValid())
				break;
		}

		if (listModel.getSize() > 0) {
			// Selecting index 0 fires the selection listener, which puts the first floor into the
			// FloorView.
			floorsList.setSelectedIndex(0);
		}
		setInitialized(true);
	}

	@Override
	public String getName() {
		return "Floor Plan";
	}

	private void showLicenseRequiredDialog() {
		Window parent = SwingUtilities.getWindowAncestor(this);
		String message = "Multifloor & Table booking feature is available in Floorplan Pro.";
		String[] options = new String[] { "SHOW TERMINAL KEY", "SELECT LICENSE", "OK"};
		
		// The returned option is an index into options: 0 shows the terminal key, 1 lets the user
		// pick a license file, and 2 (OK) or closing the dialog (-1) does nothing.
		int option = JOptionPane.showOptionDialog(parent, message, "Information", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, "OK");
		if (option == 0) {
			JPanel p = new JPanel();
			p.add(new JLabel("Your terminal key is"));
			final JTextField tf = new JTextField(24);
			tf.setText(TerminalUtil.getSystemUID());
			tf.requestFocus();
			// The key is read-only, so the user can select and copy it but not change it.
			tf.setEditable(false);
			p.add(tf);
			

			JPanel p2 = new JPanel();
			p2.add(new JLabel("Contact licensing@vendor.example with this terminal key and your email for a license"));

			JPanel p3 = new JPanel(new GridLayout(2,0)) {

				// copies the terminal key to the clipboard when the panel is shown
				@Override
				public void addNotify() {
					super.addNotify();
					tf.selectAll();
					tf.copy();
				}
			};
			p3.add(p);
			p3.add(p2);
			
			JOptionPane.showMessageDialog(parent, p3);
			return;
		}
		if(option == 1) {
			fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new FileFilter() {
				
				@Override
				public String getDescription() {
					return ".lic file";
				}

				@Override
				public boolean accept(File f) {
					if (f.isDirectory())
						return true;
					if(f.getName().endsWith(".lic"))
						return true;
					
					return false;
				}
			});
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int openDialog = fileChooser.showOpenDialog(parent);
			if(openDialog != JFileChooser.APPROVE_OPTION) {
				return;
			}
			
			File selectedFile = fileChooser.getSelectedFile();
			// validate returns an invalid FlLicense instead of throwing when the file cannot be
			// read or verified, so a bad file ends here with "License error!".
			FlLicense license = FlLicenseUtil.validate(selectedFile);
			if(!license.isValid()) {
				POSMessageDialog.showError(parent, "License error!");
				return;
			}
			
			try {
				// Copying the file to the per-user license location lets it be found at the next
				// start, and setLicense updates the cached license so this session sees it at
				// once. If the copy fails, the cache stays unchanged and only a stack trace is
				// printed.
				FlLicenseUtil.copyLicenseFile(selectedFile);
				FlLicenseUtil.setLicense(license);
				message = "This licensed is valid to: " + license.getHolder() + "\nTerminal key: " + license.getProductKey();
				POSMessageDialog.showMessage(parent, message);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The first floor can always be added. From the second floor on (model size 1 or more), a
	 * valid license is required; otherwise the license dialog opens and nothing is added. A new
	 * floor gets the name "Untitled" and the bundled plan01.png as its image, and it exists only
	 * in the model until save.
	 */
	private void addNewFloor() {
		InputStream inputStream = null;
		try 
		{	
			if(listModel.getSize() >= 1) {
				if(!FlLicenseUtil.getLicense().isValid()) {
					showLicenseRequiredDialog();
					return;
				}
			}
			
			ShopFloor floor = new ShopFloor();
			floor.setName("Untitled");
			
			inputStream = this.getClass().getResourceAsStream("/com/telvelix/floorlayout/plan01.png");
			byte[] byteArray = IOUtils.toByteArray(inputStream);
			
			floor.setImageData(byteArray);
			
			listModel.addElement(floor);
			floorsList.setSelectedIndex(listModel.getSize() - 1);
			floorView.setFloor(floor);
		} catch (Exception e) {
			POSMessageDialog.showError(this, e.getMessage(), e);
		} finally {
			// closeQuietly tolerates null, so this also works when the license check returned
			// before the stream was opened.
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * The delete goes straight to the database through the DAO after a confirmation, not through
	 * save. Then the entry leaves the model, the FloorView is cleared, and the floor panel of the
	 * MapTableSelectionView instance is emptied and redrawn.
	 */
	private void removeSelectedFloor() {
		try {
			Window window = SwingUtilities.getWindowAncestor(this);

			ShopFloor floor = floorsList.getSelectedValue();
			if (floor == null) {
				POSMessageDialog.showError(window, "Please select floor to remove");
				return;
			}

			int option = JOptionPane.showOptionDialog(window, "Are you sure to remove selected floor?", "Confirm", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, null, null);
			// With YES_NO_OPTION, Yes returns YES_OPTION (0), which equals OK_OPTION, so only a
			// Yes answer goes on.
			if (option != JOptionPane.OK_OPTION) {
				return;
			}

			ShopFloorDAO dao = ShopFloorDAO.getInstance();
			dao.delete(floor);

			// The selection has not changed since the floor was read, so this index still points
			// at the deleted floor.
			listModel.remove(floorsList.getSelectedIndex());
			floorView.setFloor(null);
			
			MapTableSelectionView view = MapTableSelectionView.getInstance();
			view.getFloorPanel().removeAll();
			view.getFloorPanel().revalidate();
			view.getFloorPanel().repaint();
		} catch (Exception e) {
			POSMessageDialog.showError(this, e.getMessage(), e);
		}
	}
}
