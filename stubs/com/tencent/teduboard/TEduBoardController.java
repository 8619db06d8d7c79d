// Stand-in for Tencent TEduBoard SDK (not served by any registry): keeps files and their boards (pages) in memory per classroom, reports every change to the callback and shows the current board's background colour in a plain view.
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TEduBoardController {

    public static class TEduBoardColor {
        final int argb;

        /** An Android colour int (0xAARRGGBB). */
        public TEduBoardColor(int argb) {
            this.argb = argb;
        }

        public TEduBoardColor(int r, int g, int b, int a) {
            this.argb = Color.argb(a, r, g, b);
        }
    }

    public static class TEduBoardInitParam {
        public TEduBoardColor brushColor;
        public float smoothLevel;
    }

    public static class TEduBoardFileInfo {
        public String fileId;
        public String title;
        public int pageCount;
        public int pageIndex;
    }

    public static class TEduBoardTranscodeFileResult {
        public String title;
        public String url;
        public String resolution;
        public int pages;
    }

    public interface TEduBoardCallback {
        void onTEBError(int code, String msg);

        void onTEBWarning(int code, String msg);

        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBSyncData(String data);

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBImageStatusChanged(String boardId, String url, int status);

        void onTEBSetBackgroundImage(String url);

        void onTEBAddImageElement(String url);

        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);

        void onTEBAddBoard(List<String> boardIds, String fileId);

        void onTEBDeleteBoard(List<String> boardIds, String fileId);

        void onTEBGotoBoard(String boardId, String fileId);

        void onTEBGotoStep(int currentStep, int totalStep);

        void onTEBAddTranscodeFile(String fileId);

        void onTEBAddImagesFile(String fileId);

        void onTEBDeleteFile(String fileId);

        void onTEBSwitchFile(String fileId);

        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);

        void onTEBFileUploadStatus(String path, int status, int errorCode, String errorMsg);

        void onTEBFileTranscodeProgress(String path, String errorCode, String errorMsg, TEduBoardTranscodeFileResult result);

        void onTEBH5FileStatusChanged(String fileId, int status);

        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);
    }

    private interface Event {
        void fire(TEduBoardCallback callback);
    }

    private static final String DEFAULT_FILE = "#DEFAULT";

    /** What a page shows besides its colour: a background image and the strokes drawn on it. */
    private static class Content {
        final String image;
        final int strokes;

        Content(String image, int strokes) {
            this.image = image;
            this.strokes = strokes;
        }
    }

    /** One page; its background image changes and the strokes drawn on it can be undone and redone. */
    private static class Board {
        final String id;
        int color = Color.WHITE;
        String image;
        int strokes;
        final List<Content> undoImages = new ArrayList<>();
        final List<Content> redoImages = new ArrayList<>();

        Board(String id) {
            this.id = id;
        }

        Content content() {
            return new Content(image, strokes);
        }

        void show(Content c) {
            image = c.image;
            strokes = c.strokes;
        }
    }

    private static class BoardFile {
        final String id;
        final String title;
        final List<Board> boards = new ArrayList<>();
        int index;

        BoardFile(String id, String title) {
            this.id = id;
            this.title = title;
        }

        Board current() {
            return boards.get(index);
        }
    }

    /** The whiteboard content of one classroom. */
    private static class Room {
        final List<BoardFile> files = new ArrayList<>();
        BoardFile current;
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Room> rooms = new HashMap<>();
    private int roomId;
    private Room room;
    private int idCount;
    private TEduBoardCallback callback;
    private RenderView renderView;

    private TEduBoardColor brushColor = new TEduBoardColor(Color.BLACK);
    private float smoothLevel;
    private int brushThin = 50;
    private int toolType = 1;
    private boolean drawEnable = true;
    private boolean reportedCanUndo;
    private boolean reportedCanRedo;

    public TEduBoardController(Context context) {
        this.context = context;
        room = newRoom();
    }

    /**
     * Opens the board of a classroom: what was left on it since the last reset comes back,
     * otherwise it starts with the default file holding one board.
     */
    public void init(int roomId, TEduBoardInitParam param, TEduBoardCallback callback) {
        this.callback = callback;
        this.roomId = roomId;
        if (param != null) {
            if (param.brushColor != null) {
                brushColor = param.brushColor;
            }
            smoothLevel = param.smoothLevel;
        }
        room = rooms.get(roomId);
        if (room == null) {
            room = newRoom();
            rooms.put(roomId, room);
        }
        reportedCanUndo = false;
        reportedCanRedo = false;
        refreshView();
        report(new Event() {
            @Override
            public void fire(TEduBoardCallback cb) {
                cb.onTEBInit();
            }
        });
        report(new Event() {
            @Override
            public void fire(TEduBoardCallback cb) {
                cb.onTEBHistroyDataSyncCompleted();
            }
        });
        reportUndoRedo();
    }

    /** Stops reporting; the classroom's content is kept for the next init. */
    public void uninit() {
        callback = null;
    }

    /** Throws away the content of the current classroom. */
    public void reset() {
        rooms.remove(roomId);
        room = newRoom();
        refreshView();
    }

    /**
     * No strokes are drawn: brushColor, brushThin and smoothLevel are stored but never used for
     * drawing, unlike TEduBoard.
     */
    public synchronized View getBoardRenderView() {
        if (renderView == null) {
            renderView = new RenderView(context, this);
            renderView.setBackgroundColor(currentBoard().color);
        }
        return renderView;
    }

    /** ratio as "width:height", e.g. "16:9". */
    public void setBoardRatio(String ratio) {
        String[] parts = ratio.split(":");
        final int w = Integer.parseInt(parts[0].trim());
        final int h = Integer.parseInt(parts[1].trim());
        final RenderView view = (RenderView) getBoardRenderView();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.ratioWidth = w;
                view.ratioHeight = h;
                view.requestLayout();
            }
        });
    }

    public void setDrawEnable(boolean enable) {
        drawEnable = enable;
    }

    public void setBrushColor(TEduBoardColor color) {
        brushColor = color;
    }

    public void setBrushThin(int thin) {
        brushThin = thin;
    }

    public int getBrushThin() {
        return brushThin;
    }

    public void setToolType(int type) {
        toolType = type;
    }

    public int getToolType() {
        return toolType;
    }

    public void setBackgroundColor(TEduBoardColor color) {
        currentBoard().color = color.argb;
        refreshView();
    }

    /**
     * mode is ignored and the image is only recorded, never shown, unlike TEduBoard, which draws
     * it fitted by mode.
     */
    public void setBackgroundImage(final String url, int mode) {
        changeImage(currentBoard(), url);
        report(new Event() {
            @Override
            public void fire(TEduBoardCallback cb) {
                cb.onTEBSetBackgroundImage(url);
            }
        });
    }

    /** Wipes the strokes off the current page, and its background image too when clearBackground. */
    public void clear(boolean clearBackground) {
        Board board = currentBoard();
        if (board.strokes > 0 || (clearBackground && board.image != null)) {
            change(board, new Content(clearBackground ? null : board.image, 0));
        }
    }

    public void undo() {
        Board board = currentBoard();
        if (!board.undoImages.isEmpty()) {
            board.redoImages.add(board.content());
            board.show(board.undoImages.remove(board.undoImages.size() - 1));
            reportUndoRedo();
        }
    }

    public void redo() {
        Board board = currentBoard();
        if (!board.redoImages.isEmpty()) {
            board.undoImages.add(board.content());
            board.show(board.redoImages.remove(board.redoImages.size() - 1));
            reportUndoRedo();
        }
    }

    /** Adds a page (url: its background image, may be empty) at the end of the current file and goes to it. */
    public String addBoard(String url) {
        BoardFile file = room.current;
        Board board = new Board(nextId("board"));
        if (url != null && !url.isEmpty()) {
            board.image = url;
        }
        file.boards.add(board);
        reportAddBoard(board.id, file.id);
        gotoPage(file, file.boards.size() - 1);
        return board.id;
    }

    /** Removes a page; the last page of a file stays. */
    public void deleteBoard(final String boardId) {
        for (final BoardFile file : room.files) {
            for (int i = 0; i < file.boards.size(); i++) {
                if (!file.boards.get(i).id.equals(boardId)) {
                    continue;
                }
                if (file.boards.size() == 1) {
                    return;
                }
                file.boards.remove(i);
                boolean wasCurrent = i == file.index;
                if (i < file.index || file.index == file.boards.size()) {
                    file.index--;
                }
                report(new Event() {
                    @Override
                    public void fire(TEduBoardCallback cb) {
                        cb.onTEBDeleteBoard(Collections.singletonList(boardId), file.id);
                    }
                });
                if (wasCurrent && file == room.current) {
                    gotoPage(file, file.index);
                }
                return;
            }
        }
    }

    /** Goes to a page of any file; a page id not seen before becomes a new page of the default file. */
    public void gotoBoard(String boardId, boolean resetStep) {
        for (BoardFile file : room.files) {
            for (int i = 0; i < file.boards.size(); i++) {
                if (file.boards.get(i).id.equals(boardId)) {
                    showFile(file);
                    gotoPage(file, i);
                    return;
                }
            }
        }
        BoardFile defaultFile = findFile(DEFAULT_FILE);
        defaultFile.boards.add(new Board(boardId));
        reportAddBoard(boardId, defaultFile.id);
        showFile(defaultFile);
        gotoPage(defaultFile, defaultFile.boards.size() - 1);
    }

    public void nextBoard() {
        BoardFile file = room.current;
        if (file.index < file.boards.size() - 1) {
            gotoPage(file, file.index + 1);
        }
    }

    public void prevBoard() {
        BoardFile file = room.current;
        if (file.index > 0) {
            gotoPage(file, file.index - 1);
        }
    }

    /** The page ids of the current file. */
    public List<String> getBoardList() {
        List<String> ids = new ArrayList<>();
        for (Board board : room.current.boards) {
            ids.add(board.id);
        }
        return ids;
    }

    public String getCurrentBoard() {
        return currentBoard().id;
    }

    public String getCurrentFile() {
        return room.current.id;
    }

    public TEduBoardFileInfo getFileInfo(String fileId) {
        BoardFile file = findFile(fileId);
        return file == null ? null : infoOf(file);
    }

    public List<TEduBoardFileInfo> getFileInfoList() {
        List<TEduBoardFileInfo> list = new ArrayList<>();
        for (BoardFile file : room.files) {
            list.add(infoOf(file));
        }
        return list;
    }

    public void switchFile(String fileId) {
        BoardFile file = findFile(fileId);
        if (file != null && file != room.current) {
            showFile(file);
            gotoPage(file, file.index);
        }
    }

    /** A transcoded document: one page per transcoded page. */
    public String addTranscodeFile(TEduBoardTranscodeFileResult result) {
        final BoardFile file = newFile(result.title != null ? result.title : nameOf(result.url), Math.max(1, result.pages));
        report(new Event() {
            @Override
            public void fire(TEduBoardCallback cb) {
                cb.onTEBAddTranscodeFile(file.id);
            }
        });
        showFile(file);
        gotoPage(file, 0);
        return file.id;
    }

    /** One page per image, the image as its background. */
    public String addImagesFile(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        final BoardFile file = newFile(nameOf(urls.get(0)), urls.size());
        for (int i = 0; i < urls.size(); i++) {
            file.boards.get(i).image = urls.get(i);
        }
        report(new Event() {
            @Override
            public void fire(TEduBoardCallback cb) {
                cb.onTEBAddImagesFile(file.id);
            }
        });
        showFile(file);
        gotoPage(file, 0);
        return file.id;
    }

    /** A video is a file of one page. */
    public String addVideoFile(String url) {
        BoardFile file = newFile(nameOf(url), 1);
        showFile(file);
        gotoPage(file, 0);
        return file.id;
    }

    private Room newRoom() {
        Room r = new Room();
        BoardFile file = new BoardFile(DEFAULT_FILE, DEFAULT_FILE);
        file.boards.add(new Board(nextId("board")));
        r.files.add(file);
        r.current = file;
        return r;
    }

    private BoardFile newFile(String title, int pages) {
        BoardFile file = new BoardFile(nextId("file"), title);
        for (int i = 0; i < pages; i++) {
            file.boards.add(new Board(nextId("board")));
        }
        room.files.add(file);
        return file;
    }

    private String nextId(String kind) {
        return kind + "_" + (++idCount);
    }

    private Board currentBoard() {
        return room.current.current();
    }

    private BoardFile findFile(String fileId) {
        for (BoardFile file : room.files) {
            if (file.id.equals(fileId)) {
                return file;
            }
        }
        return null;
    }

    private static TEduBoardFileInfo infoOf(BoardFile file) {
        TEduBoardFileInfo info = new TEduBoardFileInfo();
        info.fileId = file.id;
        info.title = file.title;
        info.pageCount = file.boards.size();
        info.pageIndex = file.index;
        return info;
    }

    private static String nameOf(String url) {
        if (url == null) {
            return "";
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.isEmpty() ? url : name;
    }

    private void showFile(final BoardFile file) {
        if (file != room.current) {
            room.current = file;
            report(new Event() {
                @Override
                public void fire(TEduBoardCallback cb) {
                    cb.onTEBSwitchFile(file.id);
                }
            });
        }
    }

    private void gotoPage(final BoardFile file, int index) {
        file.index = index;
        final String boardId = file.boards.get(index).id;
        refreshView();
        report(new Event() {
            @Override
            public void fire(TEduBoardCallback cb) {
                cb.onTEBGotoBoard(boardId, file.id);
            }
        });
        reportUndoRedo();
    }

    private void changeImage(Board board, String image) {
        change(board, new Content(image, board.strokes));
    }

    private void change(Board board, Content content) {
        board.undoImages.add(board.content());
        board.redoImages.clear();
        board.show(content);
        reportUndoRedo();
    }

    /** A stroke drawn with the pen on the current page (while drawing is enabled). */
    private void addStroke() {
        Board board = currentBoard();
        change(board, new Content(board.image, board.strokes + 1));
    }

    private void reportAddBoard(final String boardId, final String fileId) {
        report(new Event() {
            @Override
            public void fire(TEduBoardCallback cb) {
                cb.onTEBAddBoard(Collections.singletonList(boardId), fileId);
            }
        });
    }

    /** Tells the callback when the current board's undo or redo availability changed. */
    private void reportUndoRedo() {
        Board board = currentBoard();
        final boolean canUndo = !board.undoImages.isEmpty();
        final boolean canRedo = !board.redoImages.isEmpty();
        if (canUndo != reportedCanUndo) {
            reportedCanUndo = canUndo;
            report(new Event() {
                @Override
                public void fire(TEduBoardCallback cb) {
                    cb.onTEBUndoStatusChanged(canUndo);
                }
            });
        }
        if (canRedo != reportedCanRedo) {
            reportedCanRedo = canRedo;
            report(new Event() {
                @Override
                public void fire(TEduBoardCallback cb) {
                    cb.onTEBRedoStatusChanged(canRedo);
                }
            });
        }
    }

    private void report(final Event event) {
        final TEduBoardCallback cb = callback;
        if (cb == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                event.fire(cb);
            }
        });
    }

    private void refreshView() {
        final RenderView view;
        synchronized (this) {
            view = renderView;
        }
        if (view == null) {
            return;
        }
        final int color = currentBoard().color;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundColor(color);
            }
        });
    }

    /** Shows the current board's background colour, sized to the board ratio inside its parent; a touch from down to up draws a stroke. */
    private static class RenderView extends View {
        final TEduBoardController board;
        int ratioWidth;
        int ratioHeight;

        RenderView(Context context, TEduBoardController board) {
            super(context);
            this.board = board;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!board.drawEnable) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                board.addStroke();
            }
            return true;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            if (ratioWidth > 0 && ratioHeight > 0 && w > 0 && h > 0) {
                if ((long) w * ratioHeight > (long) h * ratioWidth) {
                    w = h * ratioWidth / ratioHeight;
                } else {
                    h = w * ratioHeight / ratioWidth;
                }
            }
            setMeasuredDimension(w, h);
        }
    }
}
