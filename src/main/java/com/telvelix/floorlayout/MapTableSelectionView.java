/*
 * Lazily makes one shared panel whose inner floor panel other code fills and empties. getInstance
 * is synchronized, so two threads making the first call still get the same instance.
 */
package com.telvelix.floorlayout;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The one table selection view, which shows a floor's plan in its floor panel.
 */
public class MapTableSelectionView extends JPanel {

	private static MapTableSelectionView instance;

	private JPanel floorPanel = new JPanel(new BorderLayout());

	private MapTableSelectionView() {
		super(new BorderLayout());
		add(floorPanel);
	}

	public static synchronized MapTableSelectionView getInstance() {
		if (instance == null) {
			instance = new MapTableSelectionView();
		}
		return instance;
	}

	public JPanel getFloorPanel() {
		return floorPanel;
	}
}
