/*
 * Drives FloorConfigurationView through its Swing components, found by type and by button text,
 * while a helper thread answers the modal dialogs that the clicks open. The tests share the real
 * database under the user's home, the MapTableSelectionView singleton and the system clipboard.
 * Each test therefore starts by emptying the floor table so that counts are exact. The tests
 * expect that no valid license is installed, so the view allows only one floor.
 */
package com.telvelix.floorlayout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oro.licensor.TerminalUtil;
import com.telvelix.model.ShopFloor;
import com.telvelix.model.dao.ShopFloorDAO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.hibernate.Session;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Runs the Floor Plan tab as the host does: its buttons, its list and the database behind
 * ShopFloorDAO.
 */
@Timeout(60)
class FloorConfigurationViewTest {

	/**
	 * The same singleton the view uses, so floors stored or deleted here are the ones the view
	 * reads.
	 */
	private ShopFloorDAO dao = ShopFloorDAO.getInstance();
	private FloorConfigurationView view;
	private JList<ShopFloor> list;
	private JTextField nameField;

	@BeforeEach
	@SuppressWarnings("unchecked")
	void setUp() throws Exception {
		// The database file outlives each test and each run, so leftovers from earlier tests are
		// removed first.
		for (ShopFloor floor : dao.findAll()) {
			dao.delete(floor);
		}
		view = new FloorConfigurationView();
		// find searches depth first, so index 0 is the first JList or JTextField in component
		// order; the floors list and name field are expected to come first.
		list = find(view, JList.class).get(0);
		nameField = find(view, JTextField.class).get(0);
	}

	@Test
	void initializeListsOnlyTheFirstStoredFloorWithoutLicense() throws Exception {
		store("First");
		store("Second");

		// Of the two stored floors, only "First" is listed, and it is selected, which also fills
		// the name field.
		view.initialize();

		assertEquals(1, list.getModel().getSize());
		assertEquals("First", list.getSelectedValue().getName());
		assertEquals("First", nameField.getText());
	}

	@Test
	void addMakesAnUntitledFloorWithThePlanImage() throws Exception {
		// With no steps, no dialog is expected and the answering thread ends at once.
		answer(this::add);

		ShopFloor floor = list.getSelectedValue();
		assertEquals(1, list.getModel().getSize());
		assertEquals("Untitled", floor.getName());
		assertEquals("Untitled", nameField.getText());
		// The new floor's image must equal, byte for byte, the plan01.png resource next to this
		// test class.
		assertArrayEquals(IOUtils.toByteArray(getClass().getResourceAsStream("plan01.png")), floor.getImageData());
	}

	@Test
	void editedNameShowsInTheListAndIsSaved() throws Exception {
		answer(this::add);
		// The field's document listener renames the selected floor, so the list entry reads
		// "Ground" before anything is saved.
		nameField.setText("Ground");

		assertEquals("Ground", list.getModel().getElementAt(0).toString());
		assertTrue(view.save());
		List<ShopFloor> stored = dao.findAll();
		assertEquals(1, stored.size());
		assertEquals("Ground", stored.get(0).getName());
	}

	@Test
	void secondAddWithoutLicenseAsksForProAndAddsNothing() throws Exception {
		answer(this::add);

		// The second add opens a message dialog; its label texts are collected and OK closes it.
		List<String> shown = answer(this::add, "OK");

		assertTrue(shown.contains("Multifloor & Table booking feature is available in Floorplan Pro."));
		assertEquals(1, list.getModel().getSize());
	}

	@Test
	void showTerminalKeyCopiesTheKey() throws Exception {
		answer(this::add);

		// SHOW TERMINAL KEY in the first dialog opens a second one, which OK closes. The key must
		// then be on the system clipboard as a string.
		answer(this::add, "SHOW TERMINAL KEY", "OK");

		Object copied = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals(TerminalUtil.getSystemUID(), copied);
	}

	@Test
	void selectLicenseRejectsAFileThatIsNoLicense() throws Exception {
		File file = File.createTempFile("floor", ".lic");
		Files.writeString(file.toPath(), "not a signed license");
		answer(this::add);

		// Three dialogs in turn: the Pro message, where SELECT LICENSE is clicked; the file
		// chooser, which is given the temp file; and the error message, closed with OK.
		List<String> shown = answer(this::add, "SELECT LICENSE", file, "OK");

		assertTrue(shown.contains("License error!"));
		// A rejected file must not be copied to the place the license is read from.
		assertFalse(new File(System.getProperty("user.home"), ".oro/floorlayout/fl-license.lic").exists());
	}

	@Test
	void removeAsksThenDeletesAtOnceAndClearsTheViews() throws Exception {
		// With no floor selected, remove only shows a prompt.
		assertTrue(answer(this::remove, "OK").contains("Please select floor to remove"));
		store("Ground");
		view.initialize();
		// A component placed in the shared floor panel, so the test can check that removal empties
		// it.
		MapTableSelectionView.getInstance().getFloorPanel().add(new JLabel("Ground"));

		// "No" keeps the floor. "Yes" deletes it from the database at once, without a save.
		answer(this::remove, "No");
		assertEquals(1, dao.findAll().size());

		answer(this::remove, "Yes");
		assertTrue(dao.findAll().isEmpty());
		assertEquals(0, list.getModel().getSize());
		assertEquals("", nameField.getText());
		assertEquals(0, MapTableSelectionView.getInstance().getFloorPanel().getComponentCount());
	}

	@Test
	void saveShowsTheDatabaseErrorWhenNoConnectionCanBeHad() throws Exception {
		answer(this::add);
		boolean[] saved = { true };
		// Opens its own connection to the same H2 file the DAO uses.
		try (Connection lock = DriverManager.getConnection("jdbc:h2:" + System.getProperty("user.home") + "/.telvelix/posdb")) {
			// closes the other connections and refuses new ones
			lock.createStatement().execute("SET EXCLUSIVE 2");
			// the error dialog must open and be answered
			answer(() -> {
				try {
					// saved starts as true, so the final assertion shows that save returned false
					// rather than never running.
					saved[0] = view.save();
				} catch (Exception e) {
					// A Runnable cannot throw checked exceptions. invokeAndWait passes this error
					// back wrapped in an InvocationTargetException, failing the test.
					throw new AssertionError(e);
				}
			}, "OK");
			// Lifts the lock so the findAll calls below can connect again.
			lock.createStatement().execute("SET EXCLUSIVE 0");
		}

		assertFalse(saved[0]);
		assertTrue(dao.findAll().isEmpty());
	}

	/**
	 * Writes a floor straight through a Hibernate session, bypassing the view, and commits before
	 * the session is closed.
	 */
	private void store(String name) {
		ShopFloor floor = new ShopFloor();
		floor.setName(name);
		Session session = dao.getSession();
		session.beginTransaction();
		session.saveOrUpdate(floor);
		session.getTransaction().commit();
		dao.closeSession(session);
	}

	private void add() {
		click(view, "ADD");
	}

	private void remove() {
		click(view, "REMOVE");
	}

	/**
	 * The text must match exactly, and the first match in depth-first order is clicked. If no
	 * button matches, the AssertionError fails the test.
	 */
	static void click(Container container, String text) {
		for (AbstractButton button : find(container, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				button.doClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Each child is added before its own children. The container passed in is never checked
	 * itself.
	 */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}

	/**
	 * Runs the action on the event thread while another thread answers each dialog that it opens
	 * in turn: a text clicks that button, a file is picked in the file chooser. Returns the texts
	 * that the dialogs showed.
	 */
	private static List<String> answer(Runnable action, Object... steps) throws Exception {
		// Filled by the answering thread and read only after join, which makes its writes visible
		// to the caller.
		List<String> shown = new ArrayList<String>();
		Thread answering = new Thread(() -> {
			for (Object step : steps) {
				JDialog dialog = null;
				// Polls every 50 ms until some JDialog is showing. If several are showing, the
				// last one in Window.getWindows is taken.
				while (dialog == null) {
					for (Window window : Window.getWindows()) {
						if (window instanceof JDialog && window.isShowing()) {
							dialog = (JDialog) window;
						}
					}
					pause();
				}
				// Collects the texts of all labels in the dialog, nested ones included, before
				// answering it.
				for (JLabel label : find(dialog, JLabel.class)) {
					shown.add(label.getText());
				}
				JDialog answered = dialog;
				// The answer runs on the event thread. The modal dialog keeps dispatching events
				// there while the action waits in setVisible.
				SwingUtilities.invokeLater(() -> {
					if (step instanceof File) {
						JFileChooser chooser = find(answered, JFileChooser.class).get(0);
						chooser.setSelectedFile((File) step);
						chooser.approveSelection();
					} else {
						click(answered, (String) step);
					}
				});
				// Waits for the dialog to close, so the next step cannot find the same dialog
				// again.
				while (answered.isShowing()) {
					pause();
				}
			}
		});
		answering.start();
		// Returns only when the action has finished, that is, after every modal dialog it opened
		// has closed.
		SwingUtilities.invokeAndWait(action);
		// If fewer dialogs open than there are steps, the thread keeps polling. The class-level
		// 60-second @Timeout bounds this wait.
		answering.join();
		return shown;
	}

	private static void pause() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			// Turned into an unchecked exception because the Runnable lambdas that call this
			// cannot throw InterruptedException.
			throw new IllegalStateException(e);
		}
	}
}
