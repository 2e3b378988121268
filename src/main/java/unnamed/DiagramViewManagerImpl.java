/*
 * Implements IDiagramViewManager as a single shared instance that connects the plugin API types
 * (IPresentation, IDiagram, IElement) to the editor's own objects (UPresentation, UDiagram,
 * DiagramEditor). Most queries start from the current editor, which comes from a project view
 * looked up lazily in SystemConfig. Their results are converted to API wrappers through
 * ElementFactory. Opening, showing and layout commands go through executeCommand so they run on
 * the Swing event dispatch thread, and the layout calls first check the edition and the read-only
 * state. View property changes find the presentation's ViewPropertySet, change it, call
 * notifyChanged and then refresh the editor that shows its diagram. Two selection listener lists
 * are created on first use and fired on request.
 */
package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.AutoLayoutCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CloseAllDiagramEditorCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CloseEditorCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.DropTargetRegistry;
import JP.co.obnevio.caddies.jomt.jcontrol.OpenDiagramEditorCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.OpenModelFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.PartialLayoutCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.SelectAllCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.SelectionSupport;
import JP.co.obnevio.caddies.jomt.jmodel.DiagramViewInfo;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.DiagramEditor;
import JP.co.obnevio.caddies.jomt.jview.MainFrame;
import JP.co.obnevio.caddies.jomt.jview.ManagerView;
import JP.co.obnevio.caddies.jomt.jview.ModelTreeView;
import JP.co.obnevio.caddies.jomt.jview.ProjectView;
import JP.co.obnevio.caddies.jomt.jviewElement.ViewPropertySet;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.fenralia.jude.api.inf.view.DiagramDropTargetListener;
import com.fenralia.jude.api.inf.view.IDiagramEditorSelectionListener;
import com.fenralia.jude.api.inf.view.IDiagramViewManager;
import com.fenralia.jude.api.inf.view.IEntitySelectionListener;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class DiagramViewManagerImpl implements IDiagramViewManager {
    /**
     * the singleton instance
     */
    private static IDiagramViewManager instance = new DiagramViewManagerImpl();
    /**
     * Cached by getProjectView from SystemConfig.projectView; while the config still yields null,
     * every call reads it again.
     */
    private ProjectView projectView;
    /**
     * Cached by getDropTargetRegistry from SystemConfig.dropTargetRegistry on first use that finds
     * it non-null.
     */
    private DropTargetRegistry dropTargets;
    /**
     * Null until the first add; once created it stays allocated even when emptied. Null and
     * already-registered listeners are not added.
     */
    private List entitySelectionListeners;
    /**
     * Null until the first add and set back to null when the last listener is removed. Unlike the
     * entity list, the same listener may appear more than once.
     */
    private List diagramEditorSelectionListeners;
    
    /**
     * Returns the instance built when the class is loaded, so every caller shares the same
     * listener lists and caches.
     */
    public static IDiagramViewManager getInstance(){
        return instance;
    }
    
    /**
     * Does nothing when the presentation has no ViewPropertySet. Otherwise it writes the property,
     * calls notifyChanged, then refreshes the open editor of the presentation's diagram. The
     * presentation must be a PresentationImpl, because findViewElement casts it.
     */
    public void setViewProperty(IPresentation pre, String name, Object value){
        ViewPropertySet viewProperty = findViewElement(pre);
        if(viewProperty != null){
            viewProperty.setProperty(name, value);
            viewProperty.notifyChanged();
            refreshDiagramOf(pre);
        }
    }
    
    /**
     * Returns null when the presentation carries no ViewPropertySet; otherwise returns whatever
     * the set holds under the name.
     */
    public Object getViewProperty(IPresentation pre, String name){
        ViewPropertySet viewProperty = findViewElement(pre);
        if(viewProperty != null){
            return viewProperty.getProperty(name);
        }
        return null;
    }
    
    /**
     * Clears every property and then refreshes twice: the diagram editor, and the model element's
     * node in the model tree together with the manager view.
     */
    public void clearAllViewProperties(IPresentation pre){
        ViewPropertySet viewProperty = findViewElement(pre);
        if(viewProperty != null){
            viewProperty.clearProperties();
            viewProperty.notifyChanged();
            refreshDiagramOf(pre);
            refreshElement(pre.getModel());
        }
    }
    
    /**
     * Clears each presentation's ViewPropertySet and refreshes that presentation's model in the
     * tree. The diagram editor is refreshed only once, after the loop, not once per presentation.
     * InvalidUsingException from getPresentations passes straight to the caller.
     */
    public void clearAllViewProperties(IDiagram diagram) throws InvalidUsingException {
        IPresentation[] presentations = diagram.getPresentations();
        for(int i = 0; i < presentations.length; i++){
            IPresentation pre = presentations[i];
            ViewPropertySet viewProperty = findViewElement(pre);
            if(viewProperty != null){
                viewProperty.clearProperties();
                viewProperty.notifyChanged();
                refreshElement(pre.getModel());
            }
        }
        refreshDiagramEditor(diagram);
    }
    
    /**
     * Passes the presentation's ID as the command's argument string. The command runs through
     * executeCommand, so it runs on the event dispatch thread.
     */
    public void showInDiagramEditor(IPresentation pre){
    	OpenModelFromPrjCommand cmd = new OpenModelFromPrjCommand();
        cmd.setArgumentString(pre.getID());
    	executeCommand(cmd);
    }
    
    /**
     * Runs directly on the event dispatch thread. From any other thread, invokeAndWait blocks the
     * caller until the command finishes, and the command's failure is thrown to the caller as on
     * the event dispatch thread.
     */
    private void executeCommand(ViewCommand thisCommand){
        if(SwingUtilities.isEventDispatchThread()){
            CommandExecutor.getInstance().execute(thisCommand);
        }else{
            try{
                // The caller's thread waits here until EdtCommandRunnable has run the command on
                // the event dispatch thread.
                SwingUtilities.invokeAndWait(new EdtCommandRunnable(this, thisCommand));
            }catch (InterruptedException e){
                // An interrupt is only printed; the method then returns normally.
                e.printStackTrace();
            }catch (InvocationTargetException e){
                // Unwraps the cause so the caller sees the same Error or RuntimeException that the
                // command threw on the event dispatch thread.
                if(e.getCause() instanceof Error){
                    throw (Error)e.getCause();
                }
                throw (RuntimeException)e.getCause();
            }
        }
    }

    /**
     * Returns null when no editor is current; otherwise wraps the editor's UDiagram through
     * ElementFactory.
     */
    public IDiagram getCurrentDiagram() {
        DiagramEditor akDiagramEditor = getProjectView().getCurrentEditor();
        if(akDiagramEditor == null){
            return null;
        }
        UDiagram akUDiagram = akDiagramEditor.getDiagram();
        return (IDiagram)ElementFactory.getInstance().getElement(akUDiagram);
    }
    
    /**
     * Returns an empty zero-sized rectangle when there is no current editor or no bounds.
     * Otherwise it copies the Swing component's integer bounds into doubles; for example, bounds
     * x=10, y=20, w=300, h=200 become Rectangle2D.Double(10.0, 20.0, 300.0, 200.0).
     */
    public Rectangle2D getCurrentDiagramEditorBoundsRect(){
    	DiagramEditor akDiagramEditor = getProjectView().getCurrentEditor();
    	if(akDiagramEditor == null){
    		return new Rectangle2D.Double();
    	}
    	Rectangle rec =akDiagramEditor.getComponent().getBounds();
    	if(rec != null){
    		return new Rectangle2D.Double(rec.getMinX(), rec.getMinY(), rec.getWidth(), rec.getHeight());    	
    	}else{
    		return new Rectangle2D.Double();
    	}
    }

    /**
     * Returns an empty array without a current editor. Otherwise it converts each selected
     * UPresentation in the editor's order; unlike getSelectedElements, the factory results are not
     * checked for null.
     */
    public IPresentation[] getSelectedPresentations() {
        List presentationList = new ArrayList();
        DiagramEditor akDiagramEditor = getProjectView().getCurrentEditor();
        if(akDiagramEditor != null){
            List iUPresentationList = akDiagramEditor.getSelectedPresentations();
            for (Iterator iter = iUPresentationList.iterator(); iter.hasNext();){
                UPresentation iUPresentation = (UPresentation) iter.next();
                presentationList.add(ElementFactory.getInstance().getPresentation(iUPresentation));
            }
        }
        return (IPresentation[])presentationList.toArray(new IPresentation[presentationList.size()]);
    }

    /**
     * Reads the selection as PresentationContext objects and keeps only those that have a model
     * which ElementFactory can wrap. Selected items with no model, or with an unwrappable one, are
     * left out of the result.
     */
    public IElement[] getSelectedElements() {
        DiagramEditor akDiagramEditor = getProjectView().getCurrentEditor();
        if(akDiagramEditor == null){
            return new IElement[0];
        }
        List elementList = new ArrayList();
        Object[] contexts = akDiagramEditor.getSelection().getSelectedModels();
        for (int i = 0; i < contexts.length; i++) {
            PresentationContext context = (PresentationContext) contexts[i];
            UElement modelElement = context.getModel();
            if(modelElement != null){
                IElement model = ElementFactory.getInstance().getElement(modelElement);
                if(model != null){
                    elementList.add(model);
                }
            }
        }
        return (IElement[])elementList.toArray(new IElement[elementList.size()]);
    }

    public void addEntitySelectionListener(IEntitySelectionListener listener) {
        if(entitySelectionListeners == null){
            entitySelectionListeners = new ArrayList();
        }
        // The contains check uses the listener's equals, so registering the same listener twice
        // keeps one entry.
        if(listener != null && !entitySelectionListeners.contains(listener)){
            entitySelectionListeners.add(listener);
        }
    }

    /**
     * Does nothing if no listener was ever added. Removing an unknown listener leaves the list
     * unchanged.
     */
    public void removeEntitySelectionListener(IEntitySelectionListener listener) {
        if(entitySelectionListeners == null){
            return;
        }
        entitySelectionListeners.remove(listener);
    }
    
    public void fireEntitySelectionChanged(){
        notifyEntitySelectionListeners();
    }
    
    /**
     * Each listener gets its own new EntitySelectionEvent. An Exception from one listener is
     * logged to stderr and the loop continues with the next, while Errors still propagate.
     */
    private void notifyEntitySelectionListeners(){
        if(entitySelectionListeners == null){
            return;
        }
        for (Iterator iter = entitySelectionListeners.iterator(); iter.hasNext();) {
            IEntitySelectionListener listener = (IEntitySelectionListener) iter.next();
            try{
                listener.entitySelectionChanged(new EntitySelectionEvent());
            }catch(Exception e){
                System.err.println("Exception in a plugin(IEntitySelectionListener::entitySelectionChanged())");
                System.err.println("The listener = "+listener);
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Wraps the listener in a DropTargetAdapter before registering it. The duplicate check builds
     * a separate adapter, so it relies on DropTargetAdapter's equals to recognise an
     * already-registered listener.
     */
    public void addDropTargetListener(DiagramDropTargetListener listener){
        java.util.List dropTargetList = getDropTargetRegistry().getListeners();
        if(listener != null && !dropTargetList.contains(new DropTargetAdapter(this, listener))){
            getDropTargetRegistry().addListener(new DropTargetAdapter(this, listener));
        }
    }
    
    /**
     * The presentation must be a PresentationImpl. Returns the first ViewPropertySet among its
     * view elements, or null when the element list is null or holds none.
     */
    private ViewPropertySet findViewElement(IPresentation createdPre){
        PresentationImpl presentation = (PresentationImpl)createdPre;
        List elements = presentation.getViewElements();
        if(elements == null){
            return null;
        }
        for (Iterator elementsItr = elements.iterator(); elementsItr.hasNext();) {
            Object ele = elementsItr.next();
            if(ele instanceof ViewPropertySet){
                return (ViewPropertySet)ele;
            }
        }
        return null;
    }
    
    private ProjectView getProjectView(){
        if(this.projectView == null){
            this.projectView = SystemConfig.projectView;
        }
        return this.projectView;
    }

    /**
     * Matches open editors to the diagram by comparing ID strings. Only the first matching editor
     * is refreshed before the loop breaks, and null editors or editors without a diagram are
     * skipped. A null diagram or a missing project view makes it do nothing.
     */
    private void refreshDiagramEditor(IDiagram diagram){
        if(diagram == null || getProjectView() == null){
            return;
        }
        List drawings = getProjectView().getDiagramEditors();
        for (Iterator itr = drawings.iterator(); itr.hasNext();){
            DiagramEditor editor = (DiagramEditor) itr.next();
            if(editor == null){
                continue;
            }
            UDiagram drawing = editor.getDiagram();
            if(drawing != null && drawing.getId().equals(diagram.getId())){
                editor.refresh();
                break;
            }
        }
    }

    /**
     * Refreshes the editor of the presentation's diagram; a null presentation is ignored.
     */
    private void refreshDiagramOf(IPresentation pre){
        if(pre == null){
            return;
        }
        refreshDiagramEditor(pre.getDiagram());
    }

    /**
     * Refreshes the element's node in the model tree, then the manager view; it walks the project
     * view, the tree, the main frame and the manager view, and
     * stops quietly at the first one that is null.
     */
    private void refreshElement(IElement element){
        if(getProjectView() == null){
            return;
        }
        ModelTreeView modelTreeView = getProjectView().getModelTreeView();
        if(modelTreeView == null){
            return;
        }
        // The tree works on internal model objects, so the API element is unwrapped before the
        // refresh.
        modelTreeView.refreshModel(ElementFactory.unwrap(element));
        MainFrame mainFrame = getProjectView().getMainFrame();
        if(mainFrame == null){
            return;
        }
        ManagerView managerView = mainFrame.getManagerView();
        if(managerView == null){
            return;
        }
        managerView.refreshView();
    }

    private DropTargetRegistry getDropTargetRegistry(){
        if(dropTargets == null){
            this.dropTargets = SystemConfig.dropTargetRegistry;
        }
        return this.dropTargets;
    }

    /**
     * The edition check runs first, so a restricted edition fails with "illegalVersionError" even
     * when the diagram is also read-only. The command's own transaction is switched off before it
     * runs through executeCommand.
     */
    public void layoutAll() throws InvalidEditingException {
    	checkEditingAvailable();
    	checkNotReadOnly();
        AutoLayoutCommand command = new AutoLayoutCommand();
        command.setUseTransaction(false);
        executeCommand(command);
    }

    /**
     * Uses the same checks and order as layoutAll, but with PartialLayoutCommand.
     */
    public void layoutSelected() throws InvalidEditingException {
    	checkEditingAvailable();
    	checkNotReadOnly();
        PartialLayoutCommand command = new PartialLayoutCommand();
        command.setUseTransaction(false);
        executeCommand(command);
    }

	/**
	 * Throws when AppEnvironment reports the edition "J"; any other edition passes.
	 */
	private void checkEditingAvailable() throws InvalidEditingException {
		if(AppEnvironment.getEdition().equals("J")){
    		throw new InvalidEditingException("illegalVersionError", "Editing API is not available in astah* community.");
    	}
	}
    
    /**
     * check if the diagram is readonly
     * @throws InvalidEditingException 
     */
    private void checkNotReadOnly() throws InvalidEditingException{
    	// Passes silently when there is no project view, no current editor or no diagram; only a
    	// current diagram flagged read-only raises the exception.
    	ProjectView projectView = getProjectView();
        if(projectView == null){
            return;
        }
        DiagramEditor diagramEditor = projectView.getCurrentEditor();
        if(diagramEditor == null){
            return;
        }
        diagramEditor.refresh();
        UDiagram uDiagram = diagramEditor.getDiagram();
        if(uDiagram == null){
            return;
        }
        if(uDiagram.isReadOnly()){
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
    }

    /**
     * Adds one entry per open editor in the project view's order. Nothing removes repeats, so a
     * diagram shown in several editors is listed once for each.
     */
    public IDiagram[] getOpenDiagrams() {
        List openDiagrams = new ArrayList();
        List openEditors = getProjectView().getDiagramEditors();
        for (Iterator itr = openEditors.iterator(); itr.hasNext();){
            DiagramEditor editor = (DiagramEditor) itr.next();
            UDiagram diagram = editor.getDiagram();
            openDiagrams.add((IDiagram)ElementFactory.getInstance().getElement(diagram));
        }
        return (IDiagram[])openDiagrams.toArray(new IDiagram[openDiagrams.size()]);
    }

    /**
     * The diagram must be a DiagramImpl. The editor is opened with a newly created
     * CoordinateSystem in its DiagramViewInfo, through executeCommand.
     */
    public void open(IDiagram diagram) {
        UDiagram uDiagram = (UDiagram)((DiagramImpl)diagram).getUModel();
        OpenDiagramEditorCommand openDiagramCmd = new OpenDiagramEditorCommand();
        openDiagramCmd.setViewInfo(new DiagramViewInfo(uDiagram, new CoordinateSystem()));
        executeCommand(openDiagramCmd);
    }

    public void closeCurrentDiagramEditor() {
        // Runs the command on the calling thread, not through executeCommand.
        new CloseEditorCommand().execute();
    }

    /**
     * Closes every editor that shows the given diagram, not only the current one.
     */
    public void close(IDiagram diagram) {
        UDiagram uDiagram = (UDiagram)((DiagramImpl)diagram).getUModel();
        Iterator drawings = getProjectView().getEditorsOf(uDiagram);
        while(drawings.hasNext()){
            DiagramEditor aDiagramEditor = (DiagramEditor)drawings.next();
            getProjectView().closeEditor(aDiagramEditor);
        }
    }

    public void closeAll() {
        CloseAllDiagramEditorCommand command = new CloseAllDiagramEditorCommand();
        // ALL_DIAGRAMS tells the command to close every diagram editor; the command runs on the
        // calling thread.
        command.setArgumentString(CloseAllDiagramEditorCommand.ALL_DIAGRAMS);
        command.execute();
    }
    
    /**
     * Does nothing without a current editor. Otherwise it selects the figure in the drawing area,
     * refreshes the editor, then selects the model in the project view. It reads
     * SystemConfig.projectView directly rather than through the cached getter.
     */
    public void select(IPresentation pre) {
        IUPresentation iUPre = ((PresentationImpl) pre).getUPresentation();
        ProjectView view = SystemConfig.projectView;
        DiagramEditor diagramEditor = view.getCurrentEditor();
        if(diagramEditor == null){
            return;
        }
        OpenModelFromPrjCommand.selectPresentation(diagramEditor.getDrawingArea(), iUPre, diagramEditor);
        diagramEditor.refresh();
        view.selectModel(iUPre.getModel());
    }
    
    /**
     * Replaces the current editor's selection with exactly the given presentations, using the
     * select-all-then-deselect approach of filterSelection.
     */
    public void select(IPresentation[] presentations) {
        ProjectView view = SystemConfig.projectView;
        DiagramEditor diagramEditor = view.getCurrentEditor();
        if(diagramEditor == null){
            return;
        }
        filterSelection(Arrays.asList(presentations), diagramEditor);
    }
    
    // 全て選択してから、指定されていないプレゼンテーションの選択を外す
    private void filterSelection(List presentations, DiagramEditor akDiagramEditor){
        // Membership is tested by comparing the ElementFactory wrapper of each figure's
        // presentation with the given list. For example, with figures A, B and C and the list [B],
        // all three are selected first, then A and C are deselected, leaving B. Figures with a
        // null context stay selected.
        java.util.List figures = akDiagramEditor.getDrawingArea().getPresentationItems();
        SelectAllCommand.selectAllFigures(akDiagramEditor);
        for(Iterator figuresItr = figures.iterator();figuresItr.hasNext();){
            PresentationItem item = (PresentationItem)figuresItr.next();
            PresentationContext context = (PresentationContext)item.getContext();
            if(context != null){
                IUPresentation npPre = context.getPresentation();
                if(!presentations.contains(ElementFactory.getInstance().getPresentation(npPre))){
                    akDiagramEditor.getView().select(item, false);
                }
            }
        }
        akDiagramEditor.refresh();
    }

    public void selectAll() {
        new SelectAllCommand().execute();
    }

    public void unselectAll() {
       SelectionSupport.unselectAll();
    }
    
    /**
     * Converts with the current editor's coordinate system. With no editor it returns the device
     * value unchanged, so 120 becomes 120.0.
     */
    public double toWorldCoordX(int deviceCoordX){
    	CoordinateSystem coord = getCurrentCoordinateSystem();
        if(coord != null){
        	return coord.toWorldX(deviceCoordX);
        }
        return deviceCoordX;
    }
    
    public double toWorldCoordY(int deviceCoordY){
    	CoordinateSystem coord = getCurrentCoordinateSystem();
        if(coord != null){
        	return coord.toWorldY(deviceCoordY);
        }
        return deviceCoordY;
    }
    
    /**
     * Each axis looks up the current coordinate system separately through toWorldCoordX and
     * toWorldCoordY.
     */
    public Point2D toWorldCoord(int deviceCoordX, int deviceCoordY){
    	return new Point2D.Double(toWorldCoordX(deviceCoordX), toWorldCoordY(deviceCoordY));
    }

    /**
     * With no editor, the (int) cast truncates toward zero: 12.7 becomes 12 and -3.9 becomes -3.
     */
    public int  toDeviceCoordX(double worldCoordX){
    	CoordinateSystem coord = getCurrentCoordinateSystem();
        if(coord != null){
        	return coord.toDeviceX(worldCoordX);
        }
        return (int)worldCoordX;
    }
    
    public int  toDeviceCoordY(double worldCoordY){
    	CoordinateSystem coord = getCurrentCoordinateSystem();
        if(coord != null){
        	return coord.toDeviceY(worldCoordY);
        }
        return (int)worldCoordY;
    }
    
    /**
     * Ignores null. There is no duplicate check, so a listener added twice is notified twice per
     * fire.
     */
    public void addDiagramEditorSelectionListener(IDiagramEditorSelectionListener listener){
        if(listener == null){
            return;
        }
        if(this.diagramEditorSelectionListeners == null){
            this.diagramEditorSelectionListeners = new ArrayList();
        }
        this.diagramEditorSelectionListeners.add(listener);
    }
    
    /**
     * Removes one occurrence. Resetting the list to null when it becomes empty lets
     * fireDiagramSelectionChanged return early.
     */
    public void removeDiagramEditorSelectionListener(IDiagramEditorSelectionListener listener){
        if(listener == null || this.diagramEditorSelectionListeners == null){
            return;
        }
        this.diagramEditorSelectionListeners.remove(listener);
        if(this.diagramEditorSelectionListeners.isEmpty()){
            this.diagramEditorSelectionListeners = null;
        }
    }
    
    /**
     * Each listener gets its own new DiagramSelectionEvent. Unlike the entity listeners,
     * exceptions are not caught, so a throwing listener stops the loop and the exception reaches
     * the caller.
     */
    public void fireDiagramSelectionChanged(){
        if(this.diagramEditorSelectionListeners == null){
            return;
        }
        for (Iterator iter = this.diagramEditorSelectionListeners.iterator(); iter.hasNext();) {
            IDiagramEditorSelectionListener listener = (IDiagramEditorSelectionListener) iter.next();
            listener.diagramSelectionChanged(new DiagramSelectionEvent());
        }
    }
    
    /**
     * Returns null when no editor is current. The coordinate conversions treat that null as an
     * identity mapping.
     */
    private CoordinateSystem getCurrentCoordinateSystem(){
        ProjectView view = getProjectView();
        DiagramEditor aDiagramEditor = view.getCurrentEditor();
        if(aDiagramEditor == null){
            return null;
        }
        return aDiagramEditor.getCoordinateSystem();
    }
}
